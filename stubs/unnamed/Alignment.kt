// Stand-ins for Compose UI's LayoutDirection and BiasAlignment.Horizontal (bias -1 = start,
// 0 = centre, 1 = end).
package unnamed

import kotlin.math.roundToInt

enum class LayoutDirection { Ltr, Rtl }

object BiasAlignment {
    class Horizontal(@JvmField val bias: Float) {
        /** Offset of content [size] wide in [space]; the bias is mirrored right to left. */
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val mirrored = if (layoutDirection == LayoutDirection.Ltr) bias else -bias
            return ((space - size) / 2f * (1 + mirrored)).roundToInt()
        }

        override fun equals(other: Any?) = other is Horizontal && other.bias == bias

        override fun hashCode() = bias.hashCode()

        override fun toString() = "Horizontal(bias=$bias)"
    }
}
