// Stand-in for Compose foundation's layout modifiers (padding, size, fill) under the short names the
// compiled code calls. Each appends an element that prints itself, such as padding(14).
package androidx.compose.foundation.layout

import unnamed.ModifierChain
import unnamed.UiModifier

/** A fill modifier (fillMaxHeight, fillMaxSize). */
class FillElement(private val text: String) : UiModifier {
    override fun toString() = text
}

private fun num(value: Float) = ModifierChain.num(value)

/** Padding. A bit set in the mask leaves that side at its default, 0. */
object a {
    @JvmStatic fun h(modifier: UiModifier?, all: Float): UiModifier = ModifierChain.then(modifier, "padding(${num(all)})")

    @JvmStatic fun i(modifier: UiModifier?, horizontal: Float, vertical: Float): UiModifier = sides(modifier, listOf("horizontal" to horizontal, "vertical" to vertical), 0)

    @JvmStatic fun j(modifier: UiModifier?, horizontal: Float, vertical: Float, mask: Int): UiModifier =
        sides(modifier, listOf("horizontal" to horizontal, "vertical" to vertical), mask)

    @JvmStatic fun l(modifier: UiModifier?, start: Float, top: Float, end: Float, bottom: Float, mask: Int): UiModifier =
        sides(modifier, listOf("start" to start, "top" to top, "end" to end, "bottom" to bottom), mask)

    private fun sides(modifier: UiModifier?, sides: List<Pair<String, Float>>, mask: Int): UiModifier {
        val given = sides.filterIndexed { index, side -> (mask shr index) and 1 == 0 && side.second != 0f }
        return ModifierChain.then(modifier, "padding(" + given.joinToString(", ") { it.first + "=" + num(it.second) } + ")")
    }
}

/** Sizes and fills. */
object b {
    @JvmField val b = FillElement("fillMaxHeight")
    @JvmField val c = FillElement("fillMaxSize")

    @JvmStatic fun c(modifier: UiModifier?, fraction: Float): UiModifier =
        ModifierChain.then(modifier, if (fraction == 1f) "fillMaxWidth" else "fillMaxWidth(" + num(Math.round(fraction * 100) / 100f) + ")")

    @JvmStatic fun d(modifier: UiModifier?, dp: Float): UiModifier = ModifierChain.then(modifier, "height(${num(dp)})")

    @JvmStatic fun n(modifier: UiModifier?, dp: Float): UiModifier = ModifierChain.then(modifier, "width(${num(dp)})")

    @JvmStatic fun j(modifier: UiModifier?, dp: Float): UiModifier = ModifierChain.then(modifier, "size(${num(dp)})")
}
