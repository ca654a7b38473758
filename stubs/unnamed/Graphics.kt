// Stand-in for Compose's graphics and text values: colours (plain ARGB longs), shapes, vector icons,
// text units, font weights and text alignment. Nothing is drawn; the values only print themselves.
package unnamed

/** A colour held as an ARGB long. */
data class ColorValue(@JvmField val value: Long) {
    override fun toString() = "#%08X".format(value and 0xFFFFFFFFL)

    companion object {
        const val Gray = 0xFF888888L
        const val Black = 0xFF000000L
        const val White = 0xFFFFFFFFL

        @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = (Math.round(alpha * 255f).toLong() shl 24) or (color and 0xFFFFFFL)

        @JvmStatic fun alpha(color: Long): Float = ((color shr 24) and 0xFF) / 255f
    }
}

object ComposeKit {
    /** The colour of an ARGB number. */
    @JvmStatic fun color(argb: Long): Long = argb

    @JvmStatic fun checkbox(checked: Boolean, onCheckedChange: ValueCallback?, modifier: UiModifier?, flag: Boolean, colors: Any?, composer: Composer, changed: Int) =
        Controls.toggle(composer, 1101, "Checkbox", checked, modifier) { onCheckedChange?.invoke(!checked) }
}

object ColorSupport {
    @JvmStatic fun color(argb: Long): Long = ComposeKit.color(argb)

    @JvmStatic fun checkbox(checked: Boolean, onCheckedChange: ValueCallback?, modifier: UiModifier?, flag: Boolean, colors: Any?, composer: Composer, changed: Int) =
        ComposeKit.checkbox(checked, onCheckedChange, modifier, flag, colors, composer, changed)
}

object ThemeColors {
    const val subtle = 0xFF757575L
}

/** The colours of a switch drawn in the accent colour. */
class SwitchColors(val accent: Long)

/** A corner size; a rounded shape has four. */
open class CornerSize(private val text: String) {
    override fun toString() = text
}

class PercentCorner(percent: Float) : CornerSize(ModifierChain.num(percent) + "%")

/** A rounded rectangle shape. */
class RoundedShape(vararg corners: CornerSize) {
    private val text = "rounded(" + corners.map { it.toString() }.distinct().joinToString(",") + ")"

    override fun toString() = text
}

object Shapes {
    @JvmStatic fun rounded(dp: Float): RoundedShape = RoundedShape(CornerSize(ModifierChain.num(dp)))
}

/** A solid paint for a vector path. */
class SolidFill(val color: Long)

/** Records the path commands of a vector icon. */
class PathBuilder(@Suppress("UNUSED_PARAMETER") flags: Int) {
    val nodes = ArrayList<String>()

    private fun add(command: String, vararg values: Float) {
        nodes.add(command + values.joinToString(",") { ModifierChain.num(it) })
    }

    fun moveTo(x: Float, y: Float) = add("M", x, y)
    fun lineTo(x: Float, y: Float) = add("L", x, y)
    fun curveToRelative(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add("c", x1, y1, x2, y2, x3, y3)
    fun reflectiveCurveToRelative(x1: Float, y1: Float, x2: Float, y2: Float) = add("s", x1, y1, x2, y2)
    fun horizontalLineToRelative(dx: Float) = add("h", dx)
    fun verticalLineToRelative(dy: Float) = add("v", dy)
    fun close() = add("Z")
}

/** Builds a VectorIcon from its paths. */
class VectorIconBuilder(private val name: String, @Suppress("UNUSED_PARAMETER") autoMirror: Boolean) {
    private val paths = ArrayList<Any?>()

    fun build(): VectorIcon = VectorIcon(name, ArrayList(paths))

    companion object {
        @JvmStatic fun addPath(builder: VectorIconBuilder, nodes: List<Any?>, fill: SolidFill?) {
            builder.paths.add(nodes.toList())
        }
    }
}

object TextUnits {
    /** A font size in sp. */
    @JvmStatic fun sp(value: Int): Long = value.toLong()
}

class FontWeight(val weight: Int)

object FontWeights {
    @JvmField val titleWeight = FontWeight(600)
    @JvmField val labelWeight = FontWeight(500)
    @JvmField val bold = FontWeight(700)
}

/** A text alignment, by its number (3 center, 6 end). */
class TextAlignment(val value: Int)

/** Keyboard options of a text field: keyboard type and IME action. */
class KeyboardSettings(val keyboardType: Int, val imeAction: Int)

object OffsetKit {
    /** A dp offset packed into a long. */
    @JvmStatic fun offset(x: Float, y: Float): Long = Offset.pack(x, y)
}
