// Stand-in for the Compose UI's Modifier: a small value that prints itself, such as
// padding(14).fillMaxWidth(0.33); selectable(..) and clickable(..) make the node clickable.
package unnamed

/** The modifier type under its long name. */
interface UiModifier

/** The modifier type under its short name; every modifier object is one. */
interface xk0 : UiModifier

/**
 * The empty modifier, under its long name. An interface, so that initialising uk0 never waits on it:
 * the one object is made by uk0 and both fields are set whichever is read first.
 */
interface BlankModifier : xk0 {
    companion object {
        @JvmField val INSTANCE: uk0 = uk0.a
    }
}

/** The empty modifier, under its short name; the one object is made as this type. */
class uk0 private constructor() : BlankModifier {
    override fun toString() = ""

    companion object {
        @JvmField val a: uk0 = uk0()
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

/** The row scope: weight(1) for a child that takes the room left. */
object RowScopeRef {
    @JvmField val instance: Any = Any()

    @JvmStatic fun weighted(): xk0 = ModifierChain.then(null, "weight(1)")
}

/** The column scope that card and menu content receive. */
class zj private constructor() {
    companion object {
        @JvmField val a = zj()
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

    @JvmStatic fun scrollHorizontally(modifier: UiModifier?, state: ScrollState): xk0 = ModifierChain.then(modifier, "horizontalScroll")
}
