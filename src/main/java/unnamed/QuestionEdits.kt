// The question card's edit callbacks: each turns one user edit into a changed copy of the field and
// hands it to the card's onChange (EditorContent then replaces the field in the form's FieldList).
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Blank text removes the key; other text is kept as typed. */
private fun textValue(value: Any?): JsonPrimitive? = (value as String).let { if (it.isBlank()) null else JsonPrimitive(it) }

/** Blank removes the key, a whole number is stored as a number, anything else as the text typed. */
private fun numberText(value: Any?): JsonPrimitive? =
    (value as String).let { if (it.isBlank()) null else it.trim().toIntOrNull()?.let(::numberValue) ?: JsonPrimitive(it) }

/**
 * One field edit, the body picked by index: 0 points, 1 number answer, 2 text answer, 3 grid "several
 * answers", 4 validation pattern, 5 pattern message, 6 scale starts at 0, 7 and 8 the scale's end
 * labels, 9 title, 10 required, 11 a section's description.
 */
open class FieldUpdate(private val index: Int, private val field: FormField, private val onChange: ValueCallback) : ValueCallback {
    override fun invoke(value: Any?): Any? {
        val changed = when (index) {
            0 -> withProperty(field, "points", numberText(value))
            1, 2 -> withProperty(field, "answer", textValue(value))
            3 -> withProperty(field, "multi", JsonPrimitive(value as Boolean))
            4 -> withNestedProperty(field, "validation", "pattern", textValue(value))
            5 -> withNestedProperty(field, "validation", "patternMsg", textValue(value))
            6 -> withNestedProperty(field, "scale", "min", numberValue(if (value as Boolean) 0 else 1))
            7 -> withNestedProperty(field, "scale", "minLabel", textValue(value))
            8 -> withNestedProperty(field, "scale", "maxLabel", textValue(value))
            9 -> field.copy(title = value as String)
            10 -> field.copy(required = value as Boolean)
            11 -> withProperty(field, "description", textValue(value))
            else -> throw IllegalArgumentException("no field update $index")
        }
        onChange.invoke(changed)
        return Unit
    }
}

/** The same class under the name SurveyQuestionContent gives it (indices 9 to 11). */
class ClickCallback(index: Int, field: FormField, onChange: ValueCallback) : FieldUpdate(index, field, onChange)

/**
 * Shape 0 (key): edits one key of the "validation" object. Shape 1 (candidates): switches "Show only
 * if" on, with the first candidate as source, or off.
 */
class FieldEditAction private constructor(
    private val onChange: ValueCallback, private val field: FormField, private val key: String?, private val candidates: List<*>?, private val index: Int
) : ValueCallback {
    constructor(onChange: ValueCallback, field: FormField, key: String, index: Int) : this(onChange, field, key, null, index)
    constructor(onChange: ValueCallback, field: FormField, candidates: List<*>, index: Int) : this(onChange, field, null, candidates, index)

    override fun invoke(value: Any?): Any? {
        val changed = when (index) {
            0 -> withNestedProperty(field, "validation", key!!, numberText(value))
            1 -> if (value as Boolean) {
                // Another question is the default source, so a question does not start depending on itself.
                val others = candidates!!.map { it as FormField }
                val source = others.firstOrNull { it.id != field.id } ?: others.first()
                withProperty(field, "logic", logicOf(source.id, "eq", logicValues(source).firstOrNull().orEmpty()))
            } else {
                withProperty(field, "logic", null)
            }
            else -> throw IllegalArgumentException("no field edit $index")
        }
        onChange.invoke(changed)
        return Unit
    }
}

internal fun logicOf(source: String, op: String, value: String): JsonObject =
    JsonObject(mapOf("when" to JsonPrimitive(source), "op" to JsonPrimitive(op), "value" to JsonPrimitive(value)))

/** The answers a condition on this source can test: its options, its scale's points, or 1 to 5 stars. */
internal fun logicValues(source: FormField): List<String> = when (source.type) {
    "linear_scale" -> {
        val scale = getObjectProperty(source, "scale")
        ((asInt(scale?.get("min")) ?: 1)..(asInt(scale?.get("max")) ?: 5)).map { it.toString() }
    }
    "rating" -> (1..5).map { it.toString() }
    else -> source.options
}

/** The operators a condition cycles through, with the words shown for them. */
internal val logicOperators = listOf("eq" to "is", "neq" to "is not")

/**
 * Shape 2 (scope, form id, screen): creates a form on the server and opens it in the editor. Shape 1
 * (onChange, field, op): moves the condition on to the next operator.
 */
class CapturedAction private constructor(
    private val scope: CoroutineScope?, private val formIdState: AnyState?, private val screenState: AnyState?,
    private val onChange: ValueCallback?, private val field: FormField?, private val op: String?, private val index: Int
) : ActionCallback {
    constructor(scope: CoroutineScope, formIdState: AnyState, screenState: AnyState, index: Int) :
        this(scope, formIdState, screenState, null, null, null, index)
    constructor(onChange: ValueCallback, field: FormField, op: String, index: Int) : this(null, null, null, onChange, field, op, index)

    override fun invoke(): Any? {
        when (index) {
            1 -> {
                val next = logicOperators[(logicOperators.indexOfFirst { it.first == op } + 1) % logicOperators.size].first
                onChange!!.invoke(withNestedProperty(field!!, "logic", "op", JsonPrimitive(next)))
            }
            2 -> scope!!.launch {
                // A failed create leaves the list as it is.
                val created = runCatching { FormApi.createForm("Untitled form") }.getOrNull() ?: return@launch
                formIdState!!.value = created.id
                screenState!!.value = "editor"
            }
            else -> throw IllegalArgumentException("no captured action $index")
        }
        return Unit
    }
}

/** Moves the card's question up (0) or down (1) by handing -1 or 1 to onMove. */
class MoveCallback(private val onMove: ValueCallback, private val index: Int) : ActionCallback {
    override fun invoke(): Any? = onMove.invoke(if (index == 0) -1 else 1)
}

/** The marker shown before option i: a circle, a box, or the option's number for lists and rankings. */
class IndexedStateCallback(private val question: FormField, @Suppress("UNUSED_PARAMETER") index: Int) : ValueCallback {
    override fun invoke(value: Any?): Any? {
        return when (question.type) {
            "choice" -> "\u25cb"
            "checkbox" -> "\u2610"
            else -> "${(value as Int) + 1}."
        }
    }
}

/** Renames option i. */
class OptionClickCallback(private val index: Int, private val question: FormField, private val onChange: ValueCallback) : ValueCallback {
    override fun invoke(value: Any?): Any? =
        onChange.invoke(question.copy(options = question.options.toMutableList().also { it[index] = value as String }))
}

/** Removes option i. */
class OptionSelectCallback(private val index: Int, private val question: FormField, private val onChange: ValueCallback) : ActionCallback {
    override fun invoke(): Any? = onChange.invoke(question.copy(options = question.options.filterIndexed { i, _ -> i != index }))
}

/** "PREFIX N" for the next position, or the first number after it that no label has yet, so a new entry never repeats another. */
internal fun nextLabel(prefix: String, labels: List<String>): String = generateSequence(labels.size + 1) { it + 1 }.map { prefix + it }.first { it !in labels }

/** Adds "Option N" after the last option. */
class SelectionCallback(private val question: FormField, @Suppress("UNUSED_PARAMETER") index: Int, private val onChange: ValueCallback) : ActionCallback {
    override fun invoke(): Any? {
        return onChange.invoke(question.copy(options = question.options + nextLabel("Option ", question.options)))
    }
}

/** Ticks (true) or clears (false) one option in a checkbox question's answer key, kept in option order. */
class AnswerToggle(private val answers: List<String>, private val option: String, private val onChange: ValueCallback, private val field: FormField) : ValueCallback {
    override fun invoke(value: Any?): Any? {
        val chosen = if (value as Boolean) answers + option else answers - option
        val ordered = field.options.filter { it in chosen } + chosen.filter { it !in field.options }
        return onChange.invoke(withProperty(field, "answer", if (ordered.isEmpty()) null else toJsonArray(ArrayList(ordered.distinct()))))
    }
}

private fun gridKey(which: Int) = if (which == 0) "rows" else "columns"

/** Renames row or column (which 0 or 1) number index of a grid. */
class GridLabelChange(private val index: Int, private val which: Int, private val field: FormField, private val onChange: ValueCallback, private val labels: List<String>) : ValueCallback {
    override fun invoke(value: Any?): Any? =
        onChange.invoke(withProperty(field, gridKey(which), toJsonArray(ArrayList(labels).also { it[index] = value as String })))
}

/** Removes row or column (which 0 or 1) number index of a grid. */
class GridRemoveAction(private val index: Int, private val which: Int, private val field: FormField, private val onChange: ValueCallback, private val labels: List<String>) : ActionCallback {
    override fun invoke(): Any? =
        onChange.invoke(withProperty(field, gridKey(which), toJsonArray(ArrayList(labels).also { it.removeAt(index) })))
}

/** Adds "Row N" or "Column N" (which 0 or 1) to a grid. */
class GridAddAction(private val onChange: ValueCallback, private val field: FormField, private val labels: List<String>, private val which: Int) : ActionCallback {
    override fun invoke(): Any? {
        val label = nextLabel(if (which == 0) "Row " else "Column ", labels)
        return onChange.invoke(withProperty(field, gridKey(which), toJsonArray(ArrayList(labels + label))))
    }
}

/** Lowers (0) or raises (1) a linear scale's top value, which stays above the bottom one. */
class ScaleMaxChange(private val max: Int, private val index: Int, private val field: FormField, private val onChange: ValueCallback) : ActionCallback {
    override fun invoke(): Any? {
        val min = asInt(getObjectProperty(field, "scale")?.get("min")) ?: 1
        val next = if (index == 0) max - 1 else max + 1
        if (next > min) onChange.invoke(withNestedProperty(field, "scale", "max", numberValue(next)))
        return Unit
    }
}

/** The answer key of a choice question, when it is one of the options: used by AnswerMenuItems. */
internal fun answerWith(field: FormField, option: String): FormField = withProperty(field, "answer", JsonPrimitive(option))

/** A question of the given type, as "add question" makes it: choice types start with one option. */
internal fun newQuestion(type: String): FormField =
    FormField(
        "q" + java.util.UUID.randomUUID().toString().replace("-", "").take(10), type, "", false,
        if (type in choiceTypesWithRanking) listOf("Option 1") else emptyList(), defaultSettingsFor(type) as Map<String, JsonElement>
    )

/** The field turned into another type: keys the new type needs are added, the others kept. */
internal fun withType(field: FormField, type: String): FormField {
    val properties = LinkedHashMap(field.properties)
    defaultSettingsFor(type).forEach { (key, value) -> properties.putIfAbsent(key, value) }
    val options = if (type in choiceTypesWithRanking && field.options.isEmpty()) listOf("Option 1") else field.options
    return field.copy(type = type, options = options, properties = properties)
}
