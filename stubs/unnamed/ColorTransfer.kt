// Stand-ins for the colour-space pieces CurveFunction works with: DoubleTransform = a transfer
// function (DoubleUnaryOperator), TransferParams = ColorSpace transfer parameters a..g.
package unnamed

fun interface DoubleTransform {
    fun transform(value: Double): Double
}

class TransferParams(
    @JvmField val scale: Double,
    @JvmField val offset: Double,
    @JvmField val linearSlope: Double,
    @JvmField val threshold: Double,
    @JvmField val powerOffset: Double,
    @JvmField val linearOffset: Double,
    @JvmField val gamma: Double,
)
