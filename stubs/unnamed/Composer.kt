// Stand-in for the Compose runtime's composer, as the app's compiled composables call it. It keeps a
// slot table of keyed groups so that remembered values and state survive later passes, and builds a
// fresh tree of UiNode on every pass. Every pass recomposes from the root, so nothing is skipped.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/** A value kept in a slot that must be told when its group leaves the composition. */
interface Droppable {
    fun onDropped()
}

/** One group of the slot table: its key, its remembered slots and its child groups. */
class SlotGroup(val key: Int) {
    val slots = ArrayList<Any?>()
    val children = ArrayList<SlotGroup>()

    fun drop() {
        for (slot in slots) (slot as? Droppable)?.onDropped()
        for (child in children) child.drop()
    }
}

/** What endRestartGroup hands back; the runtime would call updateScope to recompose one function. */
class RestartScope {
    var updateScope: ((Composer, Int) -> Unit)? = null
}

open class Composer(@JvmField val composition: Composition?) {
    @JvmField var inserting = false
    @JvmField var O = false
    @JvmField var compoundKeyHash = 0
    @JvmField var P = 0

    private class Frame(val group: SlotGroup, val inserting: Boolean, val hash: Int) {
        var slot = 0
        var child = 0
    }

    private val root = SlotGroup(0)
    private val frames = ArrayList<Frame>()
    private val nodes = ArrayList<UiNode>()

    /** Effects remembered during the pass, started once it ends. */
    internal val pendingEffects = ArrayList<EffectHolder>()

    val currentNode: UiNode get() = nodes.last()

    fun beginPass(rootNode: UiNode) {
        frames.clear()
        nodes.clear()
        pendingEffects.clear()
        nodes.add(rootNode)
        frames.add(Frame(root, false, 0))
        setInserting(false)
        setHash(0)
    }

    fun endPass() {
        closeGroup()
        frames.clear()
    }

    private fun setInserting(value: Boolean) {
        inserting = value
        O = value
    }

    private fun setHash(value: Int) {
        compoundKeyHash = value
        P = value
    }

    private fun openGroup(key: Int) {
        val parent = frames.last()
        val index = parent.child++
        val old = parent.group.children.getOrNull(index)
        val group: SlotGroup
        val fresh: Boolean
        val later = if (parent.inserting || old == null || old.key == key) -1 else (index + 1 until parent.group.children.size).firstOrNull { parent.group.children[it].key == key } ?: -1
        if (!parent.inserting && old != null && old.key == key) {
            group = old
            fresh = false
        } else if (later >= 0) {
            // A keyed group that moved up (its items were reordered or one before it left) keeps its slots.
            group = parent.group.children.removeAt(later)
            parent.group.children.add(index, group)
            fresh = false
        } else {
            old?.drop()
            group = SlotGroup(key)
            if (old != null) parent.group.children[index] = group else parent.group.children.add(group)
            fresh = true
        }
        val hash = Integer.rotateLeft(parent.hash, 3) xor key xor index
        frames.add(Frame(group, fresh, hash))
        setInserting(fresh)
        setHash(hash)
    }

    private fun closeGroup() {
        val frame = frames.removeAt(frames.size - 1)
        val group = frame.group
        while (group.children.size > frame.child) group.children.removeAt(group.children.size - 1).drop()
        while (group.slots.size > frame.slot) (group.slots.removeAt(group.slots.size - 1) as? Droppable)?.onDropped()
        frames.lastOrNull()?.let {
            setInserting(it.inserting)
            setHash(it.hash)
        }
    }

    fun startRestartGroup(key: Int) = openGroup(key)

    fun endRestartGroup(): RestartScope {
        closeGroup()
        return RestartScope()
    }

    fun startReplaceableGroup(key: Int) = openGroup(key)

    fun startReusableNode() = openGroup(NODE_KEY)

    fun createNode(factory: Any?) {
        val node = UiNode("Layout")
        nodes.last().children.add(node)
        nodes.add(node)
    }

    fun useNode() = createNode(null)

    /** Adds a node under the open node; content, if given, runs with the node open. */
    fun emit(node: UiNode, content: (() -> Unit)? = null): UiNode {
        nodes.last().add(node)
        if (content != null) {
            nodes.add(node)
            content()
            nodes.removeAt(nodes.size - 1)
        }
        return node
    }

    /** Runs content into a node outside the tree (to read the text a slot shows) and returns it. */
    fun detached(content: () -> Unit): UiNode {
        val holder = UiNode("Slot")
        nodes.add(holder)
        content()
        nodes.removeAt(nodes.size - 1)
        return holder
    }

    fun end(isNode: Boolean) {
        if (isNode) nodes.removeAt(nodes.size - 1)
        closeGroup()
    }

    /** Whole passes always run, so nothing is ever skipped. */
    fun skipping(): Boolean = false

    fun skipToGroupEnd() {
        throw IllegalStateException("skipping() is false, so no group is skipped")
    }

    fun rememberedValue(): Any? {
        val frame = frames.last()
        val index = frame.slot++
        if (frame.inserting) return Slots.EMPTY
        return frame.group.slots.getOrElse(index) { Slots.EMPTY }
    }

    fun updateRememberedValue(value: Any?) {
        val frame = frames.last()
        if (frame.inserting) {
            frame.group.slots.add(value)
            frame.slot = frame.group.slots.size
            return
        }
        val index = frame.slot - 1
        val slots = frame.group.slots
        if (index < slots.size) {
            val old = slots[index]
            if (old !== value) (old as? Droppable)?.onDropped()
            slots[index] = value
        } else {
            while (slots.size < index) slots.add(Slots.EMPTY)
            slots.add(value)
        }
    }

    fun changed(value: Any?): Boolean {
        val old = rememberedValue()
        if (old != Slots.EMPTY && old == value) return false
        updateRememberedValue(value)
        return true
    }

    fun changed(value: Int): Boolean = changed(value as Any?)
    fun changed(value: Long): Boolean = changed(value as Any?)
    fun changed(value: Boolean): Boolean = changed(value as Any?)

    fun changedInstance(value: Any?): Boolean {
        val old = rememberedValue()
        if (old !== Slots.EMPTY && old === value) return false
        updateRememberedValue(value)
        return true
    }

    fun currentCompositionLocalMap(): LocalsMap = LocalsMap(composition?.context)

    fun consume(local: CompositionLocal): Any? = local.read(currentCompositionLocalMap())

    // The names the other files give to the same members.
    fun canSkip() = skipping()
    fun skipGroup() = skipToGroupEnd()
    fun startGroup(key: Int) = startReplaceableGroup(key)
    fun endGroup(isNode: Boolean) = end(isNode)
    fun startNode() = startReusableNode()
    fun currentLocals(): LocalsMap = currentCompositionLocalMap()
    fun changedInt(value: Int) = changed(value)
    fun z() = skipping()
    fun N() = skipToGroupEnd()
    fun W() = startReusableNode()
    fun l(factory: Any?) = createNode(factory)
    fun e0() = useNode()
    fun I() = rememberedValue()
    fun b0(value: Any?) = updateRememberedValue(value)
    fun S(key: Int) = startReplaceableGroup(key)
    fun q(isNode: Boolean) = end(isNode)
    fun f(value: Any?) = changedInstance(value)
    fun h(value: Any?) = changed(value)
    fun d(value: Int) = changed(value)
    fun m(): LocalsMap = currentCompositionLocalMap()

    companion object {
        const val NODE_KEY = 125
    }
}

/** The composition's locals; the only one this app reads is the Android context. */
class LocalsMap(@JvmField val context: Any?)

/** A composition local, read from the locals the composer hands out. */
class CompositionLocal(private val reader: (LocalsMap) -> Any?) {
    fun read(locals: LocalsMap): Any? = reader(locals)
}

object AndroidLocals {
    @JvmField val context = CompositionLocal { it.context }
}

/** Holds a remembered coroutine scope, cancelled when its group leaves the composition. */
class ScopeHolder(val scope: CoroutineScope) : Droppable {
    override fun onDropped() = scope.cancel()
}

/** A launched effect: its key and block, and the job running it once started. */
class EffectHolder(val key: Any?, val block: BiCallback) : Droppable {
    var job: Job? = null
    var dropped = false

    override fun onDropped() {
        dropped = true
        job?.cancel()
    }
}
