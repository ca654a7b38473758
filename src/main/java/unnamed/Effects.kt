// The owner screens' launched effects (compiled suspend lambdas: invoke(scope, continuation)) and the
// small actions that set screen state.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Reads the signed-in user from /api/me into userState; a failure leaves it null. */
class LoadUserEffect(private val userState: AnyState, private val completion: Continuation<*>?) : BiCallback {
    override fun invoke(first: Any?, second: Any?): Any? = runSuspend(second ?: completion) {
        runCatching { profileOf(FormApi.getMe(), null) }.onSuccess { userState.value = it }
        Unit
    }
}

/** The user /api/me describes; what it leaves out is taken from [known]. */
internal fun profileOf(me: kotlinx.serialization.json.JsonObject, known: UserProfile?): UserProfile {
    val user = me["user"]?.jsonObject
    return UserProfile(
        known?.token.orEmpty(),
        user?.get("name")?.jsonPrimitive?.content ?: known?.name.orEmpty(),
        user?.get("email")?.jsonPrimitive?.content ?: known?.email.orEmpty(),
        me["plan_label"]?.jsonPrimitive?.content ?: known?.planLabel.orEmpty()
    )
}

/**
 * Index 17 (forms, error): loads the owner's forms through loadForms. Index 8 (form id, responses):
 * loads the form's responses into the state; a failure shows them as none.
 */
class LoadFormsEffect private constructor(
    private val formId: String?, private val listState: AnyState, private val errorState: AnyState?,
    private val completion: Continuation<*>?, private val index: Int
) : BiCallback {
    constructor(formsState: AnyState, errorState: AnyState, completion: Continuation<*>?, index: Int) :
        this(null, formsState, errorState, completion, index)
    constructor(formId: String, responsesState: AnyState, completion: Continuation<*>?, index: Int) :
        this(formId, responsesState, null, completion, index)

    override fun invoke(first: Any?, second: Any?): Any? = runSuspend(second ?: completion) {
        when (index) {
            17 -> loadForms(listState, errorState!!)
            8 -> listState.value = runCatching { FormApi.listResponses(formId!!) }.getOrElse { if (it is CancellationException) throw it else emptyList() }
            else -> throw IllegalArgumentException("no load effect $index")
        }
        Unit
    }
}

typealias LoadResponsesEffect = LoadFormsEffect

/**
 * Loads one form into the editor's states. Saving is held while it loads, so no save can send an empty
 * form over the stored one. A failure keeps the editor unloaded.
 */
class LoadFormEffect(
    private val formId: String, private val fields: FieldList, private val titleState: AnyState, private val descriptionState: AnyState,
    private val savingState: AnyState, private val tokenState: AnyState, private val responseCountState: AnyState,
    private val settingsState: AnyState, private val loadedState: AnyState, private val publishedState: AnyState,
    private val completion: Continuation<*>?
) : BiCallback {
    override fun invoke(first: Any?, second: Any?): Any? = runSuspend(second ?: completion) {
        loadedState.value = false
        savingState.value = true
        val form = runCatching { FormApi.getForm(formId) }.getOrNull()
        if (form != null) {
            fields.clear()
            fields.addAll(form.fields)
            titleState.value = form.title
            descriptionState.value = form.description
            tokenState.value = form.token
            responseCountState.value = form.responseCount
            settingsState.value = form.settings
            publishedState.value = form.published
            savingState.value = false
            loadedState.value = true
        }
        Unit
    }
}

/**
 * Sets a state, the value picked by index: 0, 3, 6, 8, 11, 21 true (open); 1, 4, 5, 7, 12, 16, 22
 * false (close); 9, 10, 13 null; 14, 18 tab 0; 15, 19 tab 1; 20 tab 2; 17 flips it.
 */
open class StateSetter(private val state: MutableValue<Any?>, private val index: Int) : ActionCallback {
    override fun invoke(): Any? {
        state.value = when (index) {
            0, 3, 6, 8, 11, 21 -> true
            1, 4, 5, 7, 12, 16, 22 -> false
            9, 10, 13 -> null
            14, 18 -> 0
            15, 19 -> 1
            20 -> 2
            17 -> state.value != true
            else -> throw IllegalArgumentException("no state setter $index")
        }
        return Unit
    }
}

/** The state setter under the name SurveyQuestionContent gives it (21 open, 22 close). */
class StateSetterCallback(state: MutableValue<Any?>, index: Int) : StateSetter(state, index)

/** The state setter under the name QuestionContent gives it (0 open, 1 close). */
class ExpandedToggle(state: MutableValue<Any?>, index: Int) : StateSetter(state, index)

/** Back from the editor (0: no form, home screen) or closing the account dialog (1: not busy, no dialog). */
class ResetStatesAction(private val first: AnyState, private val second: AnyState, private val index: Int) : ActionCallback {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                first.value = null
                second.value = "home"
            }
            1 -> {
                first.value = false
                second.value = null
            }
            else -> throw IllegalArgumentException("no reset $index")
        }
        return Unit
    }
}

/** Opens the form whose id it is given in the editor. */
class OpenEditorAction(private val formIdState: AnyState, private val screenState: AnyState, @Suppress("UNUSED_PARAMETER") index: Int) : ValueCallback {
    override fun invoke(value: Any?): Any? {
        formIdState.value = value as String
        screenState.value = "editor"
        return Unit
    }
}
