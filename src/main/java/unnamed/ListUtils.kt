// The respondent's list-shaped questions (a grid of rows by columns, a ranking of the options), the
// points label of a quiz question, and the modifier step every layout node takes.
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

object ListUtils {
    @JvmStatic fun materialize(composer: Composer, modifier: UiModifier): UiModifier = ComposeHelpers.materializeModifier(composer, modifier)

    /**
     * A grid: a header row of the columns, then one row per row label with a radio button per column
     * (checkboxes when "multi"); the answer is a Map from row to column (to a list of columns when multi).
     */
    @JvmStatic fun gridQuestion(state: QuestionDraft, answers: Map<*, *>, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1693519482)
        val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(answers)) 32 else 16)
        if ((dirty and 0x13) == 18 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val properties = state.properties
            val rows = asStringList(properties["rows"])
            val columns = asStringList(properties["columns"])
            val multi = asBoolean(properties["multi"])
            // Anything but a map (nothing chosen yet) shows every cell unselected.
            val stored = answers[state.id] as? Map<*, *> ?: emptyMap<Any?, Any?>()
            val root = ModifierRoot.INSTANCE
            val labelWidth = androidx.compose.foundation.layout.b.n(root, 96.0F)
            val cellWidth = androidx.compose.foundation.layout.b.n(root, 64.0F)
            openLayout(composer, ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0), androidx.compose.foundation.layout.b.c(root, 1.0F))
            openLayout(composer, RowLayout.measurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48), root)
            Layouts.spacer(composer, labelWidth)
            for (column in columns) {
                styledText(column, cellWidth, ColorValue.Gray, 12, null, composer)
            }
            composer.end(true)
            for (row in rows) {
                openLayout(composer, RowLayout.measurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48), root)
                styledText(row, labelWidth, 0L, 0, null, composer)
                val chosen = stored[row]
                for (column in columns) {
                    val invalid = composer.changedInstance(answers) or composer.changedInstance(state) or composer.changed(row) or composer.changed(column) or composer.changed(chosen)
                    val onSelect = rememberCallback(composer, invalid) { GridCellSelect(answers, state, row, column, chosen, multi) }
                    if (multi) {
                        composer.startReplaceableGroup(-1693519483)
                        ColorSupport.checkbox((chosen as? List<*>)?.contains(column) == true, onSelect, cellWidth, false, null, composer, 0)
                    } else {
                        composer.startReplaceableGroup(-1693519484)
                        Controls.radioButton(chosen == column, onSelect, cellWidth, false, null, composer, 0)
                    }
                    composer.end(false)
                }
                composer.end(true)
            }
            composer.end(true)
        }
        val restartScope = composer.endRestartGroup()
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> gridQuestion(state, answers, scopeComposer, changed) }
    }

    /**
     * A ranking: the options in the respondent's order, each numbered in the accent colour
     * ([scaleValue]) with buttons that move it up or down; the order is stored as a List.
     */
    @JvmStatic fun rankingQuestion(state: QuestionDraft, answers: Map<*, *>, scaleValue: Long, composer: Composer, changed: Int) {
        composer.startRestartGroup(-2120462917)
        val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(answers)) 32 else 16) or
            (if (composer.changed(scaleValue)) 256 else 128)
        if ((dirty and 0x93) == 146 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            // Until the respondent moves an option, the order is the question's own.
            val order = (answers[state.id] as? List<*>)?.map { it.toString() } ?: state.options
            val root = ModifierRoot.INSTANCE
            openLayout(composer, ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0), androidx.compose.foundation.layout.b.c(root, 1.0F))
            for ((index, option) in order.withIndex()) {
                openLayout(composer, RowLayout.measurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48), root)
                styledText("${index + 1}.", androidx.compose.foundation.layout.b.n(root, 28.0F), scaleValue, 0, FontWeights.bold, composer)
                styledText(option, androidx.compose.foundation.layout.b.n(root, 180.0F), 0L, 0, null, composer)
                val invalid = composer.changedInstance(answers) or composer.changedInstance(state) or composer.changedInstance(order) or composer.changed(index)
                val onUp = rememberCallback(composer, invalid) { RankingMove(answers, state, order, index, -1) }
                UiParts.iconButton(onUp, null, index > 0, null, UiParts.moveUpIcon, composer, 196608, 26)
                val onDown = rememberCallback(composer, invalid) { RankingMove(answers, state, order, index, 1) }
                UiParts.iconButton(onDown, null, index < order.size - 1, null, UiParts.moveDownIcon, composer, 196608, 26)
                composer.end(true)
            }
            composer.end(true)
        }
        val restartScope = composer.endRestartGroup()
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> rankingQuestion(state, answers, scaleValue, scopeComposer, changed) }
    }

    /** A question's points as a short number: 1 gives "1", 2.50 gives "2.5"; text that is no number stays as it is. */
    @JvmStatic fun formatPoints(points: JsonElement): String {
        val text = if (points is JsonPrimitive && points !is JsonNull) points.content else points.toString()
        val number = text.trim().toDoubleOrNull() ?: return text
        return if (number % 1.0 == 0.0) number.toLong().toString() else number.toString()
    }
}

/** Chooses a grid cell: the row's column, or (multi) adds the column to or removes it from the row's list. */
class GridCellSelect(
    private val answers: Map<*, *>, private val state: QuestionDraft, private val row: String, private val column: String, private val chosen: Any?, private val multi: Boolean
) : ActionCallback, ValueCallback {
    override fun invoke(): Any? = invoke(true)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val grid = LinkedHashMap<String, Any?>()
        (answers[state.id] as? Map<*, *>)?.forEach { (key, item) -> grid[key.toString()] = item }
        if (multi) {
            val columns = ArrayList<Any?>((chosen as? List<*>) ?: emptyList<Any?>())
            columns.remove(column)
            if (value == true) {
                columns.add(column)
            }
            grid[row] = columns
        } else {
            grid[row] = column
        }
        (answers as MutableMap<String, Any?>)[state.id] = grid
        return Unit
    }
}

/** Moves the option at [index] one place up (-1) or down (1) in a new list, stored as the answer. */
class RankingMove(private val answers: Map<*, *>, private val state: QuestionDraft, private val order: List<String>, private val index: Int, private val direction: Int) : ActionCallback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val target = index + direction
        val moved = ArrayList(order)
        moved[index] = order[target]
        moved[target] = order[index]
        (answers as MutableMap<String, Any?>)[state.id] = moved
        return Unit
    }
}
