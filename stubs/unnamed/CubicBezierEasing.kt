// Stand-in for Compose animation's CubicBezierEasing: the curve from (0,0) to (1,1) with control
// points (a, b) and (c, d).
package unnamed

class CubicBezierEasing(private val a: Float, private val b: Float, private val c: Float, private val d: Float) {
    /** The eased value at [fraction]: y where the curve's x equals fraction. */
    fun transform(fraction: Float): Float {
        if (fraction <= 0f || fraction >= 1f) return fraction.coerceIn(0f, 1f)
        var low = 0f
        var high = 1f
        repeat(32) {
            val mid = (low + high) / 2
            if (bezier(a, c, mid) < fraction) low = mid else high = mid
        }
        return bezier(b, d, (low + high) / 2)
    }

    private fun bezier(p1: Float, p2: Float, t: Float) = 3 * p1 * (1 - t) * (1 - t) * t + 3 * p2 * (1 - t) * t * t + t * t * t
}
