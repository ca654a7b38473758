// Stand-in for the Compose runtime's state: values whose writes mark the compositions for another
// pass, the remember sentinel, and the structural equality policy.
package unnamed

/** The remember sentinel; Slots.EMPTY is the one object. */
class SentinelValue

object Slots {
    @JvmField val EMPTY: SentinelValue = SentinelValue()
}

object RememberSentinel {
    @JvmField val EMPTY: SentinelValue = Slots.EMPTY
}

/** Decides whether a write changes a state: structural equality. */
class StatePolicy {
    fun equivalent(a: Any?, b: Any?) = a == b
}

/** A state holder; writing a different value asks every composition for another pass. */
class MutableValue<T>(initial: T, private val policy: StatePolicy?) {
    @Volatile private var current: T = initial

    var value: T
        get() = current
        set(newValue) {
            val same = policy?.equivalent(current, newValue) ?: (current === newValue)
            current = newValue
            if (!same) Recomposer.invalidate()
        }
}

/** A state of any value, as the screens hold most of theirs. */
typealias AnyState = MutableValue<Any?>

/** A map whose writes ask for another pass. */
class StateMap<K, V> : LinkedHashMap<K, V>() {
    override fun put(key: K, value: V): V? = super.put(key, value).also { if (it != value) Recomposer.invalidate() }

    override fun remove(key: K): V? = super.remove(key).also { if (it != null) Recomposer.invalidate() }
}

/** A list of form fields whose writes ask for another pass. */
class FieldList : java.util.AbstractList<FormField>() {
    private val items = ArrayList<FormField>()

    override val size: Int get() = items.size

    override fun get(index: Int): FormField = items[index]

    override fun set(index: Int, element: FormField): FormField = items.set(index, element).also { Recomposer.invalidate() }

    override fun add(index: Int, element: FormField) {
        items.add(index, element)
        Recomposer.invalidate()
    }

    override fun removeAt(index: Int): FormField = items.removeAt(index).also { Recomposer.invalidate() }
}

object StateKit {
    @JvmStatic fun mutableStateOf(value: Any?, policy: StatePolicy?): MutableValue<Any?> = MutableValue(value, policy)

    /** The colours of a switch drawn in the accent colour. */
    @JvmStatic fun accentColors(accent: Long, composer: Composer): SwitchColors = SwitchColors(accent)
}

object States {
    @JvmStatic fun mutableState(value: Any?, policy: StatePolicy?): MutableValue<Any?> = StateKit.mutableStateOf(value, policy)
}

/** A question type's id and label, as the type list holds them in pairs. */
val Pair<Any?, Any?>.id: Any? get() = first
val Pair<Any?, Any?>.label: Any? get() = second
