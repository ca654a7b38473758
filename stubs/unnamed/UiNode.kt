// Stand-in for the Compose UI's layout nodes: no measuring or drawing, only a tree that prints itself
// as text and that a person or a test can click and type into.
package unnamed

class UiNode(var kind: String) {
    val children = ArrayList<UiNode>()
    var modifier: Any? = null
    var locals: Any? = null
    var keyHash = 0

    /** The text the node shows (a text, a button's word, a field's value). */
    var text: String? = null
    /** A field's label, or an icon's meaning. */
    var label: String? = null
    /** A field's placeholder. */
    var placeholder: String? = null
    var enabled = true
    /** Checked or selected state of a toggle, null when the node has none. */
    var checked: Boolean? = null
    var onClick: ActionCallback? = null
    var onValueChange: ValueCallback? = null
    /** What closing a dialog or a menu does. */
    var onDismiss: ActionCallback? = null

    fun add(child: UiNode): UiNode {
        children.add(child)
        return child
    }

    fun clickTarget(): ActionCallback? =
        onClick ?: (modifier as? UiModifier)?.let { ModifierChain.clickOf(it) }

    fun describe(): String {
        val parts = ArrayList<String>()
        parts.add(kind)
        text?.let { parts.add("\"$it\"") }
        label?.let { parts.add("[$it]") }
        placeholder?.let { parts.add("{$it}") }
        checked?.let { parts.add(if (it) "(on)" else "(off)") }
        if (!enabled) parts.add("(disabled)")
        modifier?.toString()?.takeIf { it.isNotEmpty() }?.let { parts.add(it) }
        return parts.joinToString(" ")
    }

    fun print(): String {
        val out = StringBuilder()
        print(out, 0)
        return out.toString()
    }

    private fun print(out: StringBuilder, depth: Int) {
        out.append("  ".repeat(depth)).append(describe()).append('\n')
        for (child in children) child.print(out, depth + 1)
    }

    /** The first node, depth first, that shows this text or label. */
    fun find(shown: String): UiNode? {
        if (text == shown || label == shown || placeholder == shown) return this
        for (child in children) child.find(shown)?.let { return it }
        return null
    }

    /** Every node, depth first. */
    fun all(): List<UiNode> = listOf(this) + children.flatMap { it.all() }

    /** Clicks this node, else the nearest clickable node above it, else, for a text, the one toggle beside it. */
    fun click(root: UiNode) {
        val path = root.pathTo(this) ?: listOf(this)
        val target = path.reversed().firstOrNull { it.clickTarget() != null }
            ?: path.getOrNull(path.size - 2)?.children?.takeIf { kind == "Text" }?.singleOrNull { it.checked != null && it.clickTarget() != null }
            ?: throw IllegalStateException("not clickable: " + describe())
        check(target.enabled) { "disabled: " + target.describe() }
        target.clickTarget()!!.invoke()
    }

    fun type(value: String) {
        val change = onValueChange ?: throw IllegalStateException("not a text field: " + describe())
        check(enabled) { "disabled: " + describe() }
        change.invoke(value)
    }

    fun pathTo(target: UiNode): List<UiNode>? {
        if (this === target) return listOf(this)
        for (child in children) child.pathTo(target)?.let { return listOf(this) + it }
        return null
    }
}
