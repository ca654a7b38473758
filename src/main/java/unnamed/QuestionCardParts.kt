// The composable parts the question card and its editors pass to widgets: field labels and
// placeholders, button labels and the items of the type, answer and condition menus.
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The question card under the name FormBuilderKt gives it. */
typealias QuestionCardContent = SurveyQuestionContent

/** A menu choice: hands the prepared field up and closes the menu it sits in. */
class MenuPick(private val onChange: ValueCallback, private val changedField: FormField, private val menuState: MutableValue<Any?>) : ActionCallback {
    override fun invoke(): Any? {
        menuState.value = false
        return onChange.invoke(changedField)
    }
}

/** One menu item per (text, field the choice makes), each choice remembered until its inputs change. */
private fun menuItems(key: Int, choices: List<Pair<String, FormField>>, onChange: ValueCallback, menuState: MutableValue<Any?>, composer: Composer) {
    composer.startReplaceableGroup(key)
    for ((text, changedField) in choices) {
        val inputsChanged = composer.changed(changedField) or composer.changedInstance(onChange) or composer.changedInstance(menuState)
        var cachedPick = composer.rememberedValue()
        if (inputsChanged || cachedPick == Slots.EMPTY) {
            cachedPick = MenuPick(onChange, changedField, menuState)
            composer.updateRememberedValue(cachedPick)
        }
        Menus.item(text, cachedPick as ActionCallback, composer, 0)
    }
    composer.end(false)
}

/** The title field's placeholder: "Question N", or "Section title" for a section. */
class QuestionOptionsContent(private val question: FormField, private val index: Int) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            styledText(if (question.type == "section") "Section title" else "Question ${index + 1}", null, ColorValue.Gray, 0, null, c)
        }
        return Unit
    }
}

/** The type button's label: the name of the question's type. */
class QuestionButtonContent(private val question: FormField, @Suppress("UNUSED_PARAMETER") index: Int) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            styledText(labelForType(question.type), null, 0L, 13, null, c)
        }
        return Unit
    }
}

/** The type menu: one item per question type; choosing one turns the question into it. */
class ScaleContent(private val question: FormField, private val onChange: ValueCallback, private val expandedState: MutableValue<Any?>, @Suppress("UNUSED_PARAMETER") index: Int) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            menuItems(-1861400311, questionTypes.map { (it.label as String) to withType(question, it.id as String) }, onChange, expandedState, c)
        }
        return Unit
    }
}

/** A menu button's label: 0 the answer key of a choice question, 1 the condition's source question. */
class FieldButtonLabel(private val field: FormField, private val index: Int) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            val text = when (index) {
                0 -> asString(field.properties["answer"]).ifBlank { "Choose the correct answer" }
                1 -> field.name
                else -> throw IllegalArgumentException("no button label $index")
            }
            styledText(text, null, 0L, 13, null, c)
        }
        return Unit
    }
}

/** The condition menus: the candidate source questions, or the values the source can take. */
class LogicMenuItems private constructor(
    private val candidates: List<*>?, private val source: FormField?, private val onChange: ValueCallback, private val field: FormField,
    private val menuState: MutableValue<Any?>
) : ComposableRenderer {
    constructor(candidates: List<*>, onChange: ValueCallback, field: FormField, menuState: MutableValue<Any?>) : this(candidates, null, onChange, field, menuState)
    constructor(source: FormField, onChange: ValueCallback, field: FormField, menuState: MutableValue<Any?>) : this(null, source, onChange, field, menuState)

    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else if (candidates != null) {
            // A new source keeps the operator and starts at the source's first value.
            val op = asString(getObjectProperty(field, "logic")?.get("op")).ifBlank { "eq" }
            val choices = candidates.map { it as FormField }.map { it.name to withProperty(field, "logic", logicOf(it.id, op, logicValues(it).firstOrNull().orEmpty())) }
            menuItems(-1861400312, choices, onChange, menuState, c)
        } else {
            val choices = logicValues(source!!).map { it to withNestedProperty(field, "logic", "value", JsonPrimitive(it)) }
            menuItems(-1861400313, choices, onChange, menuState, c)
        }
        return Unit
    }
}

/** The condition's value button label: the value chosen, or a prompt while none is. */
class LogicValueContent(@Suppress("UNUSED_PARAMETER") index: Int, private val logic: JsonObject?) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            styledText(asString(logic?.get("value") as JsonElement?).ifBlank { "Choose a value" }, null, 0L, 13, null, c)
        }
        return Unit
    }
}

/** 2: a text field's label as given; 4: the word for a condition's operator. */
class LabelText(private val text: String, private val index: Int) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            when (index) {
                2 -> styledText(text, null, 0L, 0, null, c)
                4 -> styledText(logicOperators.firstOrNull { it.first == text }?.second ?: text, null, 0L, 13, null, c)
                else -> throw IllegalArgumentException("no label $index")
            }
        }
        return Unit
    }
}

/** The answer key menu of a choice or dropdown question: one item per option. */
class AnswerMenuItems(private val onChange: ValueCallback, private val field: FormField, private val menuState: MutableValue<Any?>) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            menuItems(-1861400314, field.options.map { it to answerWith(field, it) }, onChange, menuState, c)
        }
        return Unit
    }
}
