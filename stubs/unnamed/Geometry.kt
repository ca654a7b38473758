// Stand-ins for Compose's geometry values and animation vectors that ConversionFunction converts:
// g9/f9/i9 = AnimationVector2D/1D/4D, kx0 = Rect, s60 = IntOffset (x in the upper 32 bits).
package unnamed

data class f9(@JvmField val a: Float)

data class g9(@JvmField val a: Float, @JvmField val b: Float)

data class i9(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)

data class kx0(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)

data class s60(@JvmField val a: Long)
