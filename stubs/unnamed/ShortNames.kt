// Stand-in: the short names under which some first-commit files call the Compose stand-in. Each is a
// one-line delegate to the member of the long name (see Layout.kt, Widgets.kt, Graphics.kt, Helpers.kt).
package unnamed

object vl {
    @JvmField val b: om = NodeOps.nodeFactory
    @JvmField val d: w8 = NodeOps.setModifier
    @JvmField val e: w8 = NodeOps.setLocals
    @JvmField val f: w8 = NodeOps.setMeasurePolicy
    @JvmField val g: w8 = NodeOps.setKeyHash
}

/** Holds the node factory's companion; only its presence is checked. */
object wl {
    @JvmField val b: Any = NodeOps
}

object yj0 {
    @JvmStatic fun B(composer: Composer, setter: BiCallback, value: Any?) = Updaters.set(composer, setter, value)
}

object z8 {
    @JvmStatic fun k(hash: Int, composer: Composer, value: Int, setter: BiCallback) = KeyHashes.update(hash, composer, value, setter)
    @JvmStatic fun e(s: String, i: Int): String = s + i
}

object d70 {
    @JvmStatic fun j(a: Any?, b: Any?): Boolean = Shared.isEqual(a, b)
}

object m2 {
    @JvmField val e: Alignment = Alignments.topStart
    @JvmField val o: id = Alignments.centerVertically
    @JvmField val q: Alignment = Alignments.start
}

object be {
    @JvmStatic fun e(alignment: Alignment, propagateMinConstraints: Boolean): fk0 = BoxLayout.measurePolicy(alignment, propagateMinConstraints)

    /** An empty box. */
    @JvmStatic fun a(modifier: UiModifier?, composer: Composer, changed: Int) {
        Widgets.node(composer, 1901, "Box", modifier)
    }
}

object wj {
    @JvmStatic fun a(arrangement: VerticalArrangement, alignment: Alignment, composer: Composer, changed: Int): yj = ColumnLayout.measurePolicy(arrangement, alignment, composer, changed)
}

object yz0 {
    @JvmStatic fun a(arrangement: HorizontalArrangement, alignment: VerticalAlignment, composer: Composer, changed: Int): zz0 = RowLayout.measurePolicy(arrangement, alignment, composer, changed)
}

object fd1 {
    @JvmStatic fun b(
        text: String, modifier: UiModifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, textAlign: TextAlignment?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: Composer, changed: Int, changed1: Int, mask: Int
    ) = TextKit.text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, mask)
}

object lf0 {
    @JvmStatic fun y(value: Int): Long = TextUnits.sp(value)
}

object l10 {
    @JvmField val h: FontWeight = FontWeights.bold
}

object m81 {
    @JvmStatic fun R(s: CharSequence): Boolean = TextChecks.isBlank(s)
    @JvmStatic fun T(s: CharSequence, delimiters: Array<String>): List<String> = s.split(*delimiters)
}

object s81 {
    /** Whether the text reads as a number. */
    @JvmStatic fun J(s: String): Boolean = s.toDoubleOrNull() != null
}

object dj {
    @JvmStatic fun I0(items: Iterable<Any?>, n: Int): List<Any?> = items.take(n)
}

object c70 {
    @JvmStatic fun p(
        onClick: ActionCallback, modifier: UiModifier?, enabled: Boolean, shape: Any?, colors: Any?, padding: Any?, content: BiCallback,
        composer: Composer, changed: Int, mask: Int
    ) = ButtonKit.textButton(onClick, modifier, enabled, shape, colors, padding, content, composer, changed, mask)
}

object ji {
    /** A button showing its label, then an icon slot. */
    @JvmStatic fun a(
        onClick: ActionCallback, label: BiCallback, modifier: UiModifier?, enabled: Boolean, icon: BiCallback?, shape: Any?, colors: Any?, border: Any?,
        padding: Any?, composer: Composer, changed: Int, mask: Int
    ) {
        Widgets.button(composer, 1902, "Button", onClick, modifier, enabled || !Widgets.given(mask, 3),
            BiCallback { c, _ -> Widgets.slot(c as Composer, 1, label); Widgets.slot(c, 2, icon); NoResult.INSTANCE })
    }
}

object p6 {
    @JvmStatic fun a(
        expanded: Boolean, onDismiss: ActionCallback, modifier: UiModifier?, offset: Long, scrollState: Any?, properties: Any?, shape: Any?,
        containerColor: Long, tonalElevation: Float, content: ComposableRenderer, composer: Composer, changed: Int, mask: Int
    ) = Menus.dropdown(expanded, onDismiss, modifier, offset, scrollState, properties, shape, containerColor, tonalElevation, content, composer, changed, mask)
}

object pq0 {
    @JvmStatic fun a(
        value: String, onValueChange: ValueCallback?, modifier: UiModifier?, enabled: Boolean, textStyle: Any?, label: BiCallback?, placeholder: BiCallback?,
        leadingIcon: Any?, keyboard: KeyboardSettings?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: Any?,
        colors: Any?, composer: Composer, changed: Int, changed1: Int, mask: Int
    ) = TextFields.outlined(value, onValueChange, modifier, enabled, textStyle, label, placeholder, leadingIcon, keyboard, keyboardActions, singleLine, maxLines,
        minLines, visualTransformation, colors, composer, changed, changed1, mask)
}

object vz0 {
    @JvmStatic fun a(dp: Float): uz0 = Shapes.rounded(dp)
}

object a01 {
    @JvmStatic fun a(): xk0 = RowScopeRef.weighted()
}
