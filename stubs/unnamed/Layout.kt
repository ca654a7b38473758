// Stand-in for Compose's layout pieces: measure policies (they only name the node's kind: Column,
// Row, Box), arrangements and alignments (named values), the node factory and node setters, and the
// updater helpers the compiled code calls while it builds a node.
package unnamed

/** A measure policy; here it only names the kind of node it lays out. */
open class MeasurePolicy(@JvmField val kind: String)

class ColumnPolicy : MeasurePolicy("Column")

class RowPolicy : MeasurePolicy("Row")

/** The box policy. */
class LayoutPolicy : MeasurePolicy("Box")

interface VerticalArrangement
interface HorizontalArrangement

/** An arrangement of children along a column or a row. */
class Arrangement(private val name: String) : VerticalArrangement, HorizontalArrangement {
    override fun toString() = name
}

object Arrangements {
    @JvmField val top: Arrangement = Arrangement("top")
    @JvmField val start: Arrangement = Arrangement("start")
    @JvmField val center: Arrangement = Arrangement("center")
}

/** An alignment of children inside a node. */
open class Alignment(private val name: String) {
    override fun toString() = name
}

class VerticalAlignment(name: String) : Alignment(name)

object Alignments {
    @JvmField val center = Alignment("center")
    @JvmField val centerHorizontally = Alignment("centerHorizontally")
    @JvmField val centerVertically = VerticalAlignment("centerVertically")
    @JvmField val start = Alignment("start")
    @JvmField val top = VerticalAlignment("top")
    @JvmField val topStart = Alignment("topStart")
    @JvmField val structuralPolicy = StatePolicy()
}

object UiDefaults {
    @JvmField val centerHorizontally = Alignments.centerHorizontally
    @JvmField val centerVertically = Alignments.centerVertically
    @JvmField val start = Alignments.start
    @JvmField val top = Alignments.top
    @JvmField val topStart = Alignments.topStart
    @JvmField val structuralPolicy = Alignments.structuralPolicy
}

object ColumnLayout {
    private val policy = ColumnPolicy()

    @JvmStatic fun measurePolicy(arrangement: VerticalArrangement, alignment: Alignment, composer: Composer, changed: Int): ColumnPolicy = policy

    @JvmStatic fun columnPolicy(arrangement: VerticalArrangement, alignment: Alignment, composer: Composer, changed: Int): ColumnPolicy =
        measurePolicy(arrangement, alignment, composer, changed)
}

object RowLayout {
    private val policy = RowPolicy()

    @JvmStatic fun measurePolicy(arrangement: HorizontalArrangement, alignment: VerticalAlignment, composer: Composer, changed: Int): RowPolicy = policy

    @JvmStatic fun rowPolicy(arrangement: HorizontalArrangement, alignment: VerticalAlignment, composer: Composer, changed: Int): RowPolicy =
        measurePolicy(arrangement, alignment, composer, changed)
}

object BoxLayout {
    private val policy = LayoutPolicy()

    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): LayoutPolicy = policy

    @JvmStatic fun boxPolicy(alignment: Alignment, propagateMinConstraints: Boolean): LayoutPolicy = measurePolicy(alignment, propagateMinConstraints)
}

/** Makes layout nodes; the composer makes them itself, so this is only a marker. */
class NodeFactory

/** Sets one property of the open node: (node, value). */
interface NodeSetter : BiCallback

/**
 * The node setters (0 modifier, 1 locals, 2 measure policy, 3 key hash) and the bodies of the motion
 * specs (4 to 7: composable bodies that remember a spring spec), one class picking its body by index.
 */
class IndexedBody(private val index: Int) : NodeSetter {
    override fun invoke(first: Any?, second: Any?): Any? {
        if (index >= 4) {
            val composer = first as Composer
            if (composer.rememberedValue() === Slots.EMPTY) composer.updateRememberedValue(SpringSpec(STIFFNESS[index - 4]))
            return Unit
        }
        val node = first as UiNode
        when (index) {
            0 -> node.modifier = second
            1 -> node.locals = second
            2 -> node.kind = (second as MeasurePolicy).kind
            else -> node.keyHash = second as Int
        }
        return Unit
    }

    companion object {
        private val STIFFNESS = floatArrayOf(1500f, 1500f, 10000f, 200f)
        @JvmField val unusedSpring = IndexedBody(4)
        @JvmField val standardSpring = IndexedBody(5)
        @JvmField val fastSpring = IndexedBody(6)
        @JvmField val slowSpring = IndexedBody(7)
    }
}

/** A spring animation spec, remembered by the motion spec bodies. */
class SpringSpec(val stiffness: Float)

object NodeOps {
    @JvmField val nodeFactory: NodeFactory = NodeFactory()
    @JvmField val setModifier: IndexedBody = IndexedBody(0)
    @JvmField val setLocals: IndexedBody = IndexedBody(1)
    @JvmField val setMeasurePolicy: IndexedBody = IndexedBody(2)
    @JvmField val setKeyHash: IndexedBody = IndexedBody(3)
}

object UiNodeOps {
    @JvmField val factory: NodeFactory = NodeOps.nodeFactory
    @JvmField val setModifier: IndexedBody = NodeOps.setModifier
    @JvmField val setLocals: IndexedBody = NodeOps.setLocals
    @JvmField val setMeasurePolicy: IndexedBody = NodeOps.setMeasurePolicy
    @JvmField val setKeyHash: IndexedBody = NodeOps.setKeyHash
}

object Updaters {
    /** Applies a setter to the open node. */
    @JvmStatic fun set(composer: Composer, setter: BiCallback, value: Any?) {
        setter.invoke(composer.currentNode, value)
    }

    /** The capacity of a hash map that holds n entries without growing. */
    @JvmStatic fun mapCapacity(n: Int): Int = if (n < 3) n + 1 else n + n / 3

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <K, V> putAll(map: MutableMap<K, V>, pairs: Array<out Pair<Any?, Any?>>) {
        for (pair in pairs) map[pair.first as K] = pair.second as V
    }
}

object KeyHashes {
    /** Remembers the key hash in the node's group, then writes it to the node. */
    @JvmStatic fun update(hash: Int, composer: Composer, value: Int, setter: BiCallback) {
        composer.updateRememberedValue(hash)
        Updaters.set(composer, setter, value)
    }

    @JvmStatic fun applyKeyHash(hash: Int, composer: Composer, value: Int, setter: BiCallback) = update(hash, composer, value, setter)
}
