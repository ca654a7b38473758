// Stand-in for the Compose UI's Modifier: a small value that prints itself, such as
// padding(14).fillMaxWidth(0.33); selectable(..) and clickable(..) make the node clickable.
package unnamed

/** The modifier type under its long name. */
interface UiModifier

/** The modifier type under its short name; every modifier object is one. */
interface xk0 : UiModifier

/** The empty modifier, under its long name. */
open class BlankModifier : xk0 {
    override fun toString() = ""

    companion object {
        @JvmField val INSTANCE: uk0 = uk0()
    }
}

/** The empty modifier, under its short name; the one object is made as this type. */
class uk0 : BlankModifier() {
    companion object {
        @JvmField val a: uk0 = BlankModifier.INSTANCE
    }
}

typealias ModifierRoot = BlankModifier

/** One element appended to a modifier chain; onClick is set by clickable elements. */
class ModifierChain(val outer: UiModifier, val element: String, val onClick: ActionCallback? = null) : xk0 {
    override fun toString(): String = listOf(outer.toString(), element).filter { it.isNotEmpty() }.joinToString(".")

    companion object {
        /** Appends an element to any modifier. */
        @JvmStatic fun then(outer: UiModifier?, element: String, onClick: ActionCallback? = null): xk0 =
            ModifierChain(outer ?: BlankModifier.INSTANCE, element, onClick)

        /** The last click handler on the chain, if any. */
        @JvmStatic fun clickOf(modifier: UiModifier): ActionCallback? {
            var current: UiModifier? = modifier
            while (current is ModifierChain) {
                current.onClick?.let { return it }
                current = current.outer
            }
            return null
        }

        /** Formats a size or padding number without a trailing .0. */
        @JvmStatic fun num(value: Float): String = if (value == value.toInt().toFloat()) value.toInt().toString() else value.toString()
    }
}
