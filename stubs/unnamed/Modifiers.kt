// Stand-in for the Compose UI's Modifier: a small value that prints itself, such as
// padding(14).fillMaxWidth(0.33); selectable(..) and clickable(..) make the node clickable.
package unnamed

/** The modifier type; every modifier object is one. */
interface UiModifier

/** The empty modifier. */
class BlankModifier private constructor() : UiModifier {
    override fun toString() = ""

    companion object {
        @JvmField val INSTANCE = BlankModifier()
    }
}

typealias ModifierRoot = BlankModifier

/** One element appended to a modifier chain; onClick is set by clickable elements. */
class ModifierChain(val outer: UiModifier, val element: String, val onClick: ActionCallback? = null) : UiModifier {
    override fun toString(): String = listOf(outer.toString(), element).filter { it.isNotEmpty() }.joinToString(".")

    companion object {
        /** Appends an element to any modifier. */
        @JvmStatic fun then(outer: UiModifier?, element: String, onClick: ActionCallback? = null): UiModifier =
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

/** The row scope: weight(1) for a child that takes the room left. */
object RowScopeRef {
    @JvmField val instance: Any = Any()

    @JvmStatic fun weighted(): UiModifier = ModifierChain.then(null, "weight(1)")
}

/** The column scope that card and menu content receive. */
class ColumnScope private constructor() {
    companion object {
        @JvmField val INSTANCE = ColumnScope()
    }
}

/** A remembered scroll position; nothing scrolls here. */
class ScrollState

object Scrolling {
    @JvmStatic fun scrollState(composer: Composer): ScrollState {
        composer.startReplaceableGroup(1602)
        var state = composer.rememberedValue()
        if (state === Slots.EMPTY) {
            state = ScrollState()
            composer.updateRememberedValue(state)
        }
        composer.end(false)
        return state as ScrollState
    }

    @JvmStatic fun scrollHorizontally(modifier: UiModifier?, state: ScrollState): UiModifier = ModifierChain.then(modifier, "horizontalScroll")
}
