// Stand-ins for Compose UI's LayoutDirection (oa0) and BiasAlignment.Horizontal (fd: bias -1 =
// start, 0 = centre, 1 = end).
package unnamed

import kotlin.math.roundToInt

enum class oa0 { Ltr, Rtl }

class fd(@JvmField val a: Float) {
    /** Offset of content [size] wide in [space]; the bias is mirrored right to left. */
    fun a(size: Int, space: Int, layoutDirection: oa0): Int {
        val bias = if (layoutDirection == oa0.Ltr) a else -a
        return ((space - size) / 2f * (1 + bias)).roundToInt()
    }

    override fun equals(other: Any?) = other is fd && other.a == a

    override fun hashCode() = a.hashCode()

    override fun toString() = "Horizontal(bias=$a)"
}
