/*
 * Evaluates a two-piece curve chosen by kind: kind 2 and any unlisted kind apply a power segment
 * at or above threshold and a linear segment below it, while kinds 0 and 1 are the algebraic
 * inverses of those two. Every branch reads only the shared TransferParams and changes no state.
 */
package unnamed;

public final class CurveFunction implements DoubleTransform {
    public final int kind;
    public final TransferParams params;

    public CurveFunction(TransferParams params, int kind) {
        this.kind = kind;
        this.params = params;
    }

    @Override
    public final double transform(double value) {
        int kind = this.kind;
        TransferParams params = this.params;
        switch (kind) {
            case 0: {
                double scale = params.scale;
                double offset = params.offset;
                double linearSlope = params.linearSlope;
                double threshold = params.threshold;
                double gamma = params.gamma;
                // Inverse of kind 2, so the switch point is threshold*linearSlope, the value kind
                // 2's linear piece reaches at threshold. Example: threshold 0.5 and linearSlope 2
                // give switch point 1, so 0.5 maps to 0.25, which kind 2 maps back to 0.5.
                if (value >= threshold * linearSlope) {
                    return (Math.pow(value, 1.0d / gamma) - offset) / scale;
                }
                return value / linearSlope;
            }
            case 1: {
                double scale = params.scale;
                double offset = params.offset;
                double linearSlope = params.linearSlope;
                double threshold = params.threshold;
                double powerOffset = params.powerOffset;
                double linearOffset = params.linearOffset;
                double gamma = params.gamma;
                // Inverse of the default kind: powerOffset is subtracted before the root and
                // linearOffset before the division, undoing the additions made there.
                if (value >= threshold * linearSlope) {
                    return (Math.pow(value - powerOffset, 1.0d / gamma) - offset) / scale;
                }
                return (value - linearOffset) / linearSlope;
            }
            case 2: {
                double scale = params.scale;
                double offset = params.offset;
                double linearSlope = params.linearSlope;
                double threshold = params.threshold;
                double gamma = params.gamma;
                if (value >= threshold) {
                    return Math.pow((scale * value) + offset, gamma);
                }
                return linearSlope * value;
            }
            default: {
                double scale = params.scale;
                double offset = params.offset;
                double linearSlope = params.linearSlope;
                double threshold = params.threshold;
                double powerOffset = params.powerOffset;
                double linearOffset = params.linearOffset;
                double gamma = params.gamma;
                return value >= threshold ? Math.pow((scale * value) + offset, gamma) + powerOffset : (linearSlope * value) + linearOffset;
            }
        }
    }
}
