// Stand-in for Kotlin's platform random base (AbstractPlatformRandom): a kotlin.random.Random that
// draws its bits from the subclass's java.util.Random.
package unnamed

import kotlin.random.Random

abstract class BaseRandom(@Suppress("UNUSED_PARAMETER") unused: Int) : Random() {
    abstract fun getRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int = (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
