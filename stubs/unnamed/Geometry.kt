// Stand-ins for Compose's geometry values and animation vectors that ConversionFunction converts:
// AnimationVector1D/2D/4D, Rect and IntOffset (x in the upper 32 bits).
package unnamed

data class AnimationVector1D(@JvmField val value: Float)

data class AnimationVector2D(@JvmField val v1: Float, @JvmField val v2: Float)

data class AnimationVector4D(@JvmField val v1: Float, @JvmField val v2: Float, @JvmField val v3: Float, @JvmField val v4: Float)

data class Rect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

data class IntOffset(@JvmField val packedValue: Long) {
    companion object {
        /** Packs x and y into an int offset's long. */
        @JvmStatic fun pack(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }
}
