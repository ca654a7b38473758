// Stand-in for Compose UI's Density: unit conversions between dp, sp and pixels.
package unnamed

interface Density {
    val density: Float
    val fontScale: Float

    fun roundLongToPx(long: Long): Int
    fun roundFloatToPx(float: Float): Int
    fun toLongFromFloat(float: Float): Long
    fun toPxFromLong(long: Long): Float
    fun toDpFromInt(int: Int): Float
    fun toDpFromFloat(float: Float): Float
    fun toDpFromLong(long: Long): Long
    fun toSpFromFloat(float: Float): Float
    fun toSpFromLong(long: Long): Long
    fun toLongFromFloatSp(float: Float): Long
    fun toDpFromLongSp(long: Long): Float
}
