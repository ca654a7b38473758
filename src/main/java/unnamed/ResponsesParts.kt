// The two tabs of ResponsesList: the summary (a ResponseSummary card per question) and the single
// responses (a card per response, opened to show every answer).
package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/** The summary tab's items: one card per question; sections have no answers and get none. */
class ResponseTableContent(private val questions: List<*>, private val responses: List<*>, private val accent: Long) : ValueCallback {
    override fun invoke(value: Any?): Any? {
        val scope = value as LazyScope
        for (question in questions) {
            val field = question as FormField
            if (field.type != "section") scope.item(field.id, ComposableContent(-1183700001, true, ResponseItem(field, responses, accent)))
        }
        return Unit
    }
}

/** The responses as OptionsEditor takes them: {"number", "at", "answers"}. */
internal fun responseJson(number: Int, response: FormResponse): JsonObject =
    JsonObject(
        mapOf(
            "number" to JsonPrimitive(number), "at" to JsonPrimitive(response.at),
            "answers" to JsonObject(response.answers.mapValues { JsonPrimitive(it.value) })
        )
    )

/** The single-responses tab's items: one card per response, newest last as the server lists them. */
class ResponseListContent(private val responses: List<*>, @Suppress("UNUSED_PARAMETER") index: Int, private val questions: List<*>) : ValueCallback {
    override fun invoke(value: Any?): Any? {
        val scope = value as LazyScope
        val answers = ResponseAnswers(questions)
        responses.forEachIndexed { i, response ->
            scope.item("response$i", ComposableContent(-1183700002, true, ResponseItem(responseJson(i + 1, response as FormResponse), answers)))
        }
        return Unit
    }
}

/** One lazy item: a question's summary card, or one response through OptionsEditor. */
class ResponseItem private constructor(
    private val question: FormField?, private val responses: List<*>?, private val accent: Long, private val response: JsonObject?, private val answers: BiCallback?
) : ComposableRenderer {
    constructor(question: FormField, responses: List<*>, accent: Long) : this(question, responses, accent, null, null)
    // The single-responses tab is not handed the accent, so its cards take the first palette colour.
    constructor(response: JsonObject, answers: BiCallback) : this(null, null, (colorOptions[0].label as ColorValue).value, response, answers)

    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else if (question != null) {
            val modifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.b.c(ModifierRoot.INSTANCE, 1.0F), 0.0F, 5.0F, 1)
            ButtonKit.card(modifier, null, null, null, null, ComposableContent(-1183700003, true, ResponseSummary(question, responses!!, accent)), c, 6)
        } else {
            OptionsEditor(response!!, accent, answers!!, c, 0)
        }
        return Unit
    }
}

/** 0: a key of the response itself ("number", "at"); 1: the answer to a question, by its id. */
class ResponseValueLookup(private val response: JsonObject, private val index: Int) : ValueCallback {
    override fun invoke(value: Any?): Any? = when (index) {
        0 -> asString(response[value as String])
        1 -> asString(response["answers"]?.jsonObject?.get(value as String)).ifBlank { "\u2014" }
        else -> throw IllegalArgumentException("no response lookup $index")
    }
}

/** Every question's title and this response's answer; called with the response's answer lookup. */
class ResponseAnswers(private val questions: List<*>) : BiCallback {
    override fun invoke(first: Any?, second: Any?): Any? {
        val lookup = first as ValueCallback
        val c = second as Composer
        c.startReplaceableGroup(-1183700004)
        for (question in questions) {
            val field = question as FormField
            if (field.type == "section") continue
            TextKit.text(field.title.ifBlank { labelForType(field.type) }, null, ColorValue.Gray, TextUnits.sp(12), FontWeights.labelWeight, 0L, null, 0L, 0, false, 0, 0, null,
                c, 0, 0, 131026)
            TextKit.text(lookup.invoke(field.id) as String, androidx.compose.foundation.layout.a.l(ModifierRoot.INSTANCE, 0.0F, 0.0F, 0.0F, 6.0F, 7), 0L, TextUnits.sp(14), null, 0L,
                null, 0L, 0, false, 0, 0, null, c, 0, 0, 131062)
        }
        c.end(false)
        return Unit
    }
}

/**
 * A response card: "Response N", when it came and how many questions it answers; a tap opens or
 * closes it, and open it shows every answer through [content] with [answerLookup].
 */
class ResponseCardContent(
    private val keyLookup: ValueCallback, private val accent: Long, private val content: BiCallback, private val response: JsonObject,
    private val answerLookup: ValueCallback, private val expandedState: AnyState
) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            val root = ModifierRoot.INSTANCE
            var cachedToggle = c.rememberedValue()
            if (cachedToggle == Slots.EMPTY) {
                cachedToggle = StateSetter(expandedState, 17)
                c.updateRememberedValue(cachedToggle)
            }
            val expanded = expandedState.value == true
            openLayout(c, ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, c, 0), androidx.compose.foundation.layout.a.h(root, 14.0F))
            val headerModifier = androidx.compose.foundation.selection.b.b(androidx.compose.foundation.layout.b.c(root, 1.0F), expanded, cachedToggle as ActionCallback)
            openLayout(c, RowLayout.measurePolicy(UiParts.startArrangement, Alignments.centerVertically, c, 48), headerModifier)
            TextKit.text("Response " + keyLookup.invoke("number"), RowScopeRef.weighted(), accent, TextUnits.sp(15), FontWeights.titleWeight, 0L, null, 0L, 0, false, 0, 0, null,
                c, 0, 0, 131024)
            TextKit.text((keyLookup.invoke("at") as String).replace('T', ' ').take(16), null, ColorValue.Gray, TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131058)
            c.end(true)
            val answered = response["answers"]?.jsonObject?.values?.count { asString(it).isNotBlank() } ?: 0
            TextKit.text(if (answered == 1) "1 answer" else "$answered answers", null, ColorValue.Gray, TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0,
                131058)
            if (expanded) {
                c.startReplaceableGroup(-1183700005)
                Layouts.spacer(c, androidx.compose.foundation.layout.b.d(root, 8.0F))
                content.invoke(answerLookup, c)
                c.end(false)
            } else {
                c.startReplaceableGroup(-1183700006)
                c.end(false)
            }
            c.end(true)
        }
        return Unit
    }
}
