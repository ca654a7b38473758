/*
 * Holds shared cubic Bézier easing curves built from two control points, with start fixed at (0,0)
 * and end at (1,1).
 */
package unnamed;

public abstract class Easings {
	public static final CubicBezierEasing emphasizedEasing = new CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f);
	public static final CubicBezierEasing linearEasing;

	static {
		new CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f);
		new CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f);
		new CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f);
		new CubicBezierEasing(0.4f, 0.0f, 1.0f, 1.0f);
		new CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f);
		// With control points (0,0) and (1,1) the curve is a straight line, so progress equals
		// elapsed time.
		linearEasing = new CubicBezierEasing(0.0f, 0.0f, 1.0f, 1.0f);
		new CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f);
		new CubicBezierEasing(0.3f, 0.0f, 1.0f, 1.0f);
		new CubicBezierEasing(0.0f, 0.0f, 0.0f, 1.0f);
	}
}
