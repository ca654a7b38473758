// Stand-in for the Kotlin standard library helpers that the compiled code reaches past their public
// names: an int progression and collection sizes.
package unnamed

object CollectionSizes {
    /** The size of a collection, or the default for any other iterable. */
    @JvmStatic fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}

/** The ints from first to last by step. */
class IntSpan(private val first: Int, private val last: Int, private val step: Int) : Iterable<Int> {
    override fun iterator(): IntSpanIterator = IntSpanIterator(first, last, step)
}

class IntSpanIterator(first: Int, private val last: Int, private val step: Int) : IntIterator() {
    private var next = first
    @JvmField var hasMore = if (step > 0) first <= last else first >= last

    override fun hasNext() = hasMore

    override fun nextInt(): Int {
        if (!hasMore) throw NoSuchElementException()
        val value = next
        if (value == last) hasMore = false else next += step
        return value
    }
}
