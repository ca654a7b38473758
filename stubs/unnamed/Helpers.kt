// Stand-in for the Kotlin standard library and kotlinx.serialization helpers that the compiled code
// calls under other names: blank checks, number parsing, an int progression, collection sizes and
// JSON primitives.
package unnamed

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

object TextChecks {
    @JvmStatic fun isBlank(s: CharSequence): Boolean = s.isBlank()
}

object Numbers {
    @JvmStatic fun parseIntOrNull(s: String): Int? = s.toIntOrNull()
}

object NoItems {
    @JvmField val LIST: List<Any?> = emptyList()
}

object JsonSupport {
    /** Marks the read of a JSON primitive's content; nothing depends on its value. */
    @JvmField val marker = 0
}

object JsonFactory {
    @JvmStatic fun number(value: Number): JsonPrimitive = JsonPrimitive(value)
    @JvmStatic fun string(value: String): JsonPrimitive = JsonPrimitive(value)
    @JvmStatic fun bool(value: Boolean): JsonPrimitive = JsonPrimitive(value)
    @JvmStatic fun booleanOrNull(primitive: JsonPrimitive): Boolean? = primitive.booleanOrNull
}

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
