// Stand-in for Compose foundation and Material 3 widgets: each adds UiNodes under the open node (text,
// text field, buttons, toggles, icon, menu, dialog, card, surface, scaffold, lazy column, spinner).
// Content slots run inside a group of the widget's own, so their remembered values keep their place.
// Where a call ends in a default mask, a set bit means that argument takes its default (enabled: true).
package unnamed

/** The building blocks every widget is made of. */
object Widgets {
    /** Opens a group keyed `key`, adds a node of `kind` under the open node and runs content inside it. */
    @JvmStatic @JvmOverloads
    fun node(composer: Composer, key: Int, kind: String, modifier: Any?, content: ((UiNode) -> Unit)? = null): UiNode {
        composer.startReplaceableGroup(key)
        val node = UiNode(kind)
        node.modifier = modifier
        composer.emit(node) { content?.invoke(node) }
        composer.end(false)
        return node
    }

    /** Runs a content slot (a ComposableContent, an ComposableRenderer or any BiCallback) in a group keyed `key`; null draws nothing. */
    @JvmStatic @JvmOverloads
    fun slot(composer: Composer, key: Int, slot: Any?, scope: Any? = null) {
        composer.startReplaceableGroup(key)
        when (slot) {
            null -> {}
            is ComposableRenderer -> slot.render(scope, composer, 0)
            is BiCallback -> slot.invoke(composer, 0)
            else -> throw IllegalArgumentException("not composable content: $slot")
        }
        composer.end(false)
    }

    /** The texts (or icon words) the node's descendants show, joined by spaces; null when none. */
    @JvmStatic fun shownText(node: UiNode): String? =
        node.children.flatMap { it.all() }.mapNotNull { it.text ?: it.label }.joinToString(" ").ifEmpty { null }

    /** Runs a slot outside the tree and returns the text it shows. */
    @JvmStatic fun slotText(composer: Composer, key: Int, slot: Any?): String? =
        shownText(composer.detached { slot(composer, key, slot) })

    /** A clickable node that shows the text of its content, so a click on that text finds it. */
    @JvmStatic @JvmOverloads
    fun button(composer: Composer, key: Int, kind: String, onClick: ActionCallback?, modifier: Any?, enabled: Boolean, content: Any?, scope: Any? = RowScopeRef.instance): UiNode {
        val node = node(composer, key, kind, modifier) { slot(composer, 0, content, scope) }
        node.onClick = onClick
        node.enabled = enabled
        node.text = shownText(node)
        return node
    }

    /** Whether argument `index` is given, not left to its default, by a call's default mask. */
    @JvmStatic fun given(mask: Int, index: Int): Boolean = (mask shr index) and 1 == 0
}

object TextKit {
    @JvmStatic fun text(
        text: String, modifier: UiModifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, textAlign: TextAlignment?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, mask: Int
    ) {
        Widgets.node(composer, 1001, "Text", modifier).text = text
    }
}

object Texts {
    @JvmStatic fun text(
        text: String, modifier: UiModifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, textAlign: TextAlignment?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, mask: Int
    ) = TextKit.text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, mask)
}

object TextFields {
    /** An outlined text field: shows its value, label and placeholder; typing hands the new text to onValueChange. */
    @JvmStatic fun outlined(
        value: String, onValueChange: ValueCallback?, modifier: UiModifier?, enabled: Boolean, textStyle: Any?, label: BiCallback?, placeholder: BiCallback?,
        leadingIcon: Any?, keyboard: KeyboardSettings?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: Any?,
        colors: Any?, composer: Composer, changed: Int, changed1: Int, mask: Int
    ) {
        val node = Widgets.node(composer, 1201, "TextField", modifier) {
            it.label = Widgets.slotText(composer, 1, label)
            it.placeholder = Widgets.slotText(composer, 2, placeholder)
        }
        node.text = value
        node.enabled = enabled || !Widgets.given(mask, 3)
        node.onValueChange = onValueChange
    }

    @JvmStatic fun outlinedTextField(
        value: String, onValueChange: ValueCallback?, modifier: UiModifier?, enabled: Boolean, textStyle: Any?, label: BiCallback?, placeholder: BiCallback?,
        leadingIcon: Any?, keyboard: KeyboardSettings?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: Any?,
        colors: Any?, composer: Composer, changed: Int, changed1: Int, mask: Int
    ) = outlined(value, onValueChange, modifier, enabled, textStyle, label, placeholder, leadingIcon, keyboard, keyboardActions, singleLine, maxLines, minLines,
        visualTransformation, colors, composer, changed, changed1, mask)
}

object ButtonKit {
    @JvmStatic fun textButton(
        onClick: ActionCallback, modifier: UiModifier?, enabled: Boolean, shape: Any?, colors: Any?, padding: Any?, content: BiCallback,
        composer: Composer, changed: Int, mask: Int
    ) {
        Widgets.button(composer, 1301, "TextButton", onClick, modifier, enabled || !Widgets.given(mask, 2), content)
    }

    /** A card; its content receives the column scope. */
    @JvmStatic fun card(modifier: UiModifier?, shape: Any?, colors: Any?, elevation: Any?, border: Any?, content: ComposableRenderer, composer: Composer, changed: Int) {
        Widgets.node(composer, 1302, "Card", modifier) { Widgets.slot(composer, 0, content, ColumnScope.INSTANCE) }
    }
}

object Buttons {
    @JvmStatic fun outlined(
        onClick: ActionCallback, content: BiCallback, modifier: UiModifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        padding: Any?, composer: Composer, changed: Int, mask: Int
    ) {
        Widgets.button(composer, 1311, "OutlinedButton", onClick, modifier, enabled || !Widgets.given(mask, 3), content)
    }

    @JvmStatic fun button(
        onClick: ActionCallback?, modifier: UiModifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, content: BiCallback,
        composer: Composer, changed: Int, mask: Int
    ) {
        Widgets.button(composer, 1312, "Button", onClick, modifier, enabled || !Widgets.given(mask, 2), content)
    }

    /** A button showing its label, then an icon slot. */
    @JvmStatic fun withIcon(
        onClick: ActionCallback, label: BiCallback, modifier: UiModifier?, enabled: Boolean, icon: BiCallback?, shape: Any?, colors: Any?, border: Any?,
        padding: Any?, composer: Composer, changed: Int, mask: Int
    ) {
        Widgets.button(composer, 1902, "Button", onClick, modifier, enabled || !Widgets.given(mask, 3),
            BiCallback { c, _ -> Widgets.slot(c as Composer, 1, label); Widgets.slot(c, 2, icon); Unit })
    }

    /** A filter chip: selected shows as (on). */
    @JvmStatic fun chip(
        selected: Boolean, onClick: ActionCallback, label: BiCallback, modifier: UiModifier?, enabled: Boolean, leadingIcon: Any?, shape: Any?, colors: Any?,
        border: Any?, composer: Composer, changed: Int, mask: Int
    ) {
        Widgets.button(composer, 1313, "Chip", onClick, modifier, enabled || !Widgets.given(mask, 4), label).checked = selected
    }
}

object Clickables {
    @JvmStatic fun textButton(
        onClick: ActionCallback, content: BiCallback, modifier: UiModifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        padding: Any?, composer: Composer, changed: Int, mask: Int
    ) = Buttons.outlined(onClick, content, modifier, enabled, shape, colors, elevation, border, padding, composer, changed, mask)
}

object Surfaces {
    @JvmStatic fun surface(
        modifier: UiModifier?, shape: RoundedShape?, color: Long, contentColor: Long, elevation: Float, border: Any?, content: BiCallback,
        composer: Composer, changed: Int, mask: Int
    ) {
        Widgets.node(composer, 1401, "Surface", modifier) { Widgets.slot(composer, 0, content) }
    }
}

/** The padding a scaffold hands its content, as the content's scope. */
class PaddingValues(val top: Float) {
    override fun toString() = "padding(top=${ModifierChain.num(top)})"
}

object Layouts {
    @JvmStatic fun spacer(composer: Composer, modifier: UiModifier?) {
        Widgets.node(composer, 1402, "Spacer", modifier)
    }

    /** An empty box. */
    @JvmStatic fun box(modifier: UiModifier?, composer: Composer, changed: Int) {
        Widgets.node(composer, 1901, "Box", modifier)
    }

    /** A scaffold: top bar, content (called with the padding as its scope), then the floating button. */
    @JvmStatic fun scaffold(
        modifier: UiModifier?, topBar: BiCallback?, bottomBar: BiCallback?, snackbarHost: BiCallback?, floatingButton: BiCallback?, floatingPosition: Int,
        containerColor: Long, contentColor: Long, insets: Any?, content: ComposableRenderer, composer: Composer, changed: Int, mask: Int
    ) {
        Widgets.node(composer, 1403, "Scaffold", modifier) {
            Widgets.slot(composer, 1, topBar)
            Widgets.slot(composer, 2, content, PaddingValues(64f))
            Widgets.slot(composer, 3, floatingButton)
            Widgets.slot(composer, 4, bottomBar)
            Widgets.slot(composer, 5, snackbarHost)
        }
    }
}

/** What a lazy column's content fills: one entry per item, each drawn in a group of its key. */
class LazyScope {
    internal val entries = ArrayList<Pair<Any?, Any>>()

    /** One item; content is a ComposableContent, an ComposableRenderer or any BiCallback. */
    fun item(key: Any?, content: Any) {
        entries.add(key to content)
    }

    /** count items; content.invoke(index) gives item index's content. */
    fun items(count: Int, content: ValueCallback) {
        for (index in 0 until count) entries.add(null to content.invoke(index)!!)
    }
}

object Containers {
    /** An alert dialog: title, text, then the confirm and dismiss buttons; Composition.dismiss() runs onDismiss. */
    @JvmStatic fun alertDialog(
        onDismiss: ActionCallback, confirmButton: BiCallback, modifier: UiModifier?, dismissButton: BiCallback?, title: BiCallback?, text: BiCallback?,
        shape: Any?, containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: Any?, composer: Composer, changed: Int
    ) {
        Widgets.node(composer, 1501, "Dialog", modifier) {
            it.onDismiss = onDismiss
            Widgets.slot(composer, 1, title)
            Widgets.slot(composer, 2, text)
            Widgets.slot(composer, 3, confirmButton)
            Widgets.slot(composer, 4, dismissButton)
        }
    }

    /** A lazy column: content fills a LazyScope, then every item is drawn (nothing scrolls out of view here). */
    @JvmStatic fun lazyColumn(
        modifier: UiModifier?, state: Any?, contentPadding: Any?, reverseLayout: Any?, arrangement: Any?, alignment: Any?, userScrollEnabled: Boolean,
        content: ValueCallback, composer: Composer, changed: Int
    ) {
        val scope = LazyScope()
        content.invoke(scope)
        Widgets.node(composer, 1502, "LazyColumn", modifier) {
            scope.entries.forEachIndexed { index, (key, item) -> Widgets.slot(composer, key?.hashCode() ?: index, item) }
        }
    }
}

object Menus {
    /** A dropdown menu, present only while expanded; its content receives the column scope. */
    @JvmStatic fun dropdown(
        expanded: Boolean, onDismiss: ActionCallback, modifier: UiModifier?, offset: Long, scrollState: Any?, properties: Any?, shape: Any?,
        containerColor: Long, tonalElevation: Float, content: ComposableRenderer, composer: Composer, changed: Int, mask: Int
    ) {
        composer.startReplaceableGroup(1601)
        if (expanded) {
            Widgets.node(composer, 1602, "Menu", modifier) {
                it.onDismiss = onDismiss
                Widgets.slot(composer, 0, content, ColumnScope.INSTANCE)
            }
        }
        composer.end(false)
    }

    @JvmStatic fun dropdownMenu(
        expanded: Boolean, onDismiss: ActionCallback, modifier: UiModifier?, offset: Long, scrollState: Any?, properties: Any?, shape: Any?,
        containerColor: Long, tonalElevation: Float, content: ComposableRenderer, composer: Composer, changed: Int, mask: Int
    ) = dropdown(expanded, onDismiss, modifier, offset, scrollState, properties, shape, containerColor, tonalElevation, content, composer, changed, mask)

    /** One menu entry showing `text`. */
    @JvmStatic fun item(text: String, onClick: ActionCallback, composer: Composer, changed: Int) {
        val node = Widgets.node(composer, 1603, "MenuItem", null)
        node.text = text
        node.onClick = onClick
    }
}

object Controls {
    @JvmStatic fun spacer(composer: Composer, modifier: UiModifier?) = Layouts.spacer(composer, modifier)

    @JvmStatic fun radioButton(selected: Boolean, onClick: ActionCallback?, modifier: UiModifier?, flag: Boolean, colors: Any?, composer: Composer, changed: Int) =
        toggle(composer, 1102, "Radio", selected, modifier) { onClick?.invoke() }

    /** A checkbox, radio button or switch: shows (on) or (off); a click runs onClick. */
    @JvmStatic fun toggle(composer: Composer, key: Int, kind: String, checked: Boolean, modifier: UiModifier?, onClick: () -> Unit) {
        val node = Widgets.node(composer, key, kind, modifier)
        node.checked = checked
        node.onClick = ActionCallback { onClick(); Unit }
    }
}

object IconKit {
    /** An icon; its label is the description, or the last word of the icon's name ("Filled.Inbox": "Inbox"). */
    @JvmStatic fun icon(icon: VectorIcon, description: String?, modifier: UiModifier?, tint: Long, composer: Composer, changed: Int, mask: Int) {
        Widgets.node(composer, 1701, "Icon", modifier).label = description ?: icon.name.substringAfterLast('.')
    }
}

object Progress {
    /** A spinner, labelled "loading". */
    @JvmStatic fun circular(modifier: UiModifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int) {
        Widgets.node(composer, 1702, "Progress", modifier).label = "loading"
    }
}

object ScreenEffects {
    /** The screen's effect hook; nothing here needs it. */
    @JvmStatic fun setUp(flags: Int, composer: Composer) {}
}
