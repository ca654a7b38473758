// The app's start (MainActivity's content): the respondent screen for a fill link, else the sign-in
// screen until the owner is signed in, else the owner's FormRoute. Written as compiled composables.
package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/** The accent before the owner picks one: the first of colorOptions. */
val defaultAccent: Long get() = (colorOptions[0].label as ColorValue).value

/**
 * Each label is built once at file level and reused on every composition; the ids passed to
 * ComposableContent differ for each label.
 */
private val emailLabel = ComposableContent(-913409001, false, PartContent("Email", null))
private val passwordLabel = ComposableContent(-913409002, false, PartContent("Password", null))
private val signInLabel = ComposableContent(-913409003, false, PartContent("Sign in", null))
private val yourEmailLabel = ComposableContent(-913409004, false, PartContent("Your email", null))
private val submitLabel = ComposableContent(-913409005, false, PartContent("Submit", null))

/**
 * Colour for every error text on these screens: the sign-in refusal, a form that fails to load and
 * a failed submission.
 */
private const val ERROR_COLOR = 4292617766L

/** Shows, in this order: the form of a fill link, the sign-in screen, the owner's screens. */
fun FormsApp(fillToken: String?, composer: Composer, changed: Int) {
    // The same state policy is handed to every mutableStateOf call below.
    val policy = Alignments.structuralPolicy
    // Worked case for the skip test: with changed 0 and an unchanged fillToken, dirty is 2, its
    // low two bits equal 2, and the body is skipped when the composer allows it; a changed token
    // gives 4, so the body always runs.
    composer.startRestartGroup(-1530224817)
    val dirty = changed or (if (composer.changed(fillToken)) 4 else 2)
    if ((dirty and 0x3) == 2 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        // Holds the accent that UserActionHandler changes; it is passed down as a plain Long, so
        // the screens below only read it.
        val accentState = rememberCallback(composer, false) { StateKit.mutableStateOf(defaultAccent, policy) }
        // A configured key signs every owner call, so no sign-in is asked for.
        val signedInState = rememberCallback(composer, false) { StateKit.mutableStateOf(FormsMobileConfig.BEARER_TOKEN.isNotBlank(), policy) }
        // The branch order sets priority: a fill link opens the respondent screen even when the
        // owner is signed in, and signedInState is only read when there is no token.
        if (fillToken != null) {
            composer.startReplaceableGroup(-1530224818)
            // Masking with 0xe passes on only the token's change bits to RespondentScreen.
            RespondentScreen(fillToken, accentState.value as Long, composer, dirty and 0xe)
            composer.end(false)
        } else if (signedInState.value != true) {
            // Each branch opens its own group with its own key, and the end after it closes that
            // group.
            composer.startReplaceableGroup(-1530224819)
            SignInScreen(signedInState, composer, 0)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(-1530224820)
            // The handler gets both states, so the profile menu can change the accent or sign out
            // without FormRoute holding either state.
            val onUserAction = rememberCallback(composer, false) { UserActionHandler(accentState, signedInState) }
            FormRoute(accentState.value as Long, onUserAction, composer, 0)
            composer.end(false)
        }
    }
    // The restart scope calls FormsApp again with the same token and the original changed flags,
    // not dirty.
    val restartScope = composer.endRestartGroup()
    restartScope.updateScope = { scopeComposer: Composer, _: Int -> FormsApp(fillToken, scopeComposer, changed) }
}

/** What the profile menu hands up: a colorOptions entry sets the accent; "signOut" returns to sign-in. */
class UserActionHandler(private val accentState: AnyState, private val signedInState: AnyState) : ValueCallback {
    /**
     * Only two kinds of value are accepted: a Pair whose second element is a ColorValue, or the
     * exact string "signOut"; anything else, including a Pair with another second element, throws.
     */
    override fun invoke(value: Any?): Any? {
        when {
            value is Pair<*, *> && value.second is ColorValue -> accentState.value = (value.second as ColorValue).value
            // Setting this to false makes FormsApp show SignInScreen on its next composition.
            value == "signOut" -> signedInState.value = false
            else -> throw IllegalArgumentException("no user action $value")
        }
        return Unit
    }
}

/** Email, password and a sign-in button; the server's refusal or a missing entry shows above the button. */
fun SignInScreen(signedInState: AnyState, composer: Composer, changed: Int) {
    // The skip test works as in FormsApp, but compares signedInState by instance.
    val policy = Alignments.structuralPolicy
    composer.startRestartGroup(1093541236)
    val dirty = changed or (if (composer.changedInstance(signedInState)) 4 else 2)
    if ((dirty and 0x3) == 2 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        // The coroutine scope is kept in a holder and shared by every SignInAction built here.
        val scope = rememberCallback(composer, false) { ScopeHolder(ComposeHelpers.createScope(composer)) }.scope
        val emailState = rememberCallback(composer, false) { StateKit.mutableStateOf("", policy) }
        val passwordState = rememberCallback(composer, false) { StateKit.mutableStateOf("", policy) }
        // Null means no message, so the error line below is left out.
        val errorState = rememberCallback(composer, false) { StateKit.mutableStateOf(null, policy) }
        // True while a login call is running; the sign-in button is disabled for that time.
        val busyState = rememberCallback(composer, false) { StateKit.mutableStateOf(false, policy) }
        val root = ModifierRoot.INSTANCE
        val fill = androidx.compose.foundation.layout.b.c(root, 1.0F)
        openLayout(composer, ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0), androidx.compose.foundation.layout.a.h(androidx.compose.foundation.layout.b.c, 24.0F))
        styledText("Forms", null, 0L, 24, FontWeights.bold, composer)
        styledText("Sign in to see your forms.", null, ColorValue.Gray, 14, null, composer)
        Layouts.spacer(composer, androidx.compose.foundation.layout.b.d(root, 16.0F))
        val onEmail = rememberCallback(composer, false) { TextStateUpdate(emailState) }
        TextFields.outlined(emailState.value as String, onEmail, fill, true, null, emailLabel, null, null, KeyboardSettings(6, 7), null, true, 0, 0, null, null,
            composer, 1573248, 12779520, 8224760)
        val onPassword = rememberCallback(composer, false) { TextStateUpdate(passwordState) }
        // PasswordMask is passed as the field's visual transformation, so the typed password is
        // hidden.
        TextFields.outlined(passwordState.value as String, onPassword, fill, true, null, passwordLabel, null, null, KeyboardSettings(7, 7), null, true, 0, 0,
            PasswordMask, null, composer, 1573248, 12779520, 8216568)
        // Both branches open a group with a different key and the single end below closes
        // whichever one was opened, so the group structure stays the same whether or not an error
        // is shown.
        val error = errorState.value as String?
        if (error != null) {
            composer.startReplaceableGroup(1093541237)
            styledText(error, androidx.compose.foundation.layout.a.j(root, 0.0F, 8.0F, 1), ERROR_COLOR, 13, null, composer)
        } else {
            composer.startReplaceableGroup(1093541238)
        }
        composer.end(false)
        Layouts.spacer(composer, androidx.compose.foundation.layout.b.d(root, 12.0F))
        // The action is built again when the scope instance changes, so it never keeps a stale
        // scope.
        val onSignIn = rememberCallback(composer, composer.changedInstance(scope)) { SignInAction(scope, emailState, passwordState, errorState, busyState, signedInState) }
        Buttons.button(onSignIn, fill, busyState.value != true, null, null, null, null, signInLabel, composer, 805306416, 504)
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    restartScope.updateScope = { scopeComposer: Composer, _: Int -> SignInScreen(signedInState, scopeComposer, changed) }
}

/** Hides the typed password; the stand-in field only keeps it as the transformation it was given. */
object PasswordMask {
    override fun toString() = "password"
}

/** Writes the typed text into a state. */
class TextStateUpdate(private val state: MutableValue<*>) : ValueCallback {
    /**
     * A value that is not a String fails the cast and throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        (state as MutableValue<String>).value = value as String
        return Unit
    }
}

/**
 * Signs in with the typed email and password. An empty entry sends nothing and says what is missing;
 * a refusal shows the server's message; success shows the owner's screens.
 */
class SignInAction(
    private val scope: CoroutineScope, private val emailState: AnyState, private val passwordState: AnyState, private val errorState: AnyState, private val busyState: AnyState,
    private val signedInState: AnyState
) : ActionCallback {
    override fun invoke(): Any? {
        // Only the email is trimmed; spaces in the password are sent as typed, so a password of
        // just spaces still counts as entered.
        val email = (emailState.value as String).trim()
        val password = passwordState.value as String
        // Example: an email of "  " trims to empty, so the message is set and no network call is
        // made.
        if (email.isEmpty() || password.isEmpty()) {
            errorState.value = "Enter your email and password."
            return Unit
        }
        // The old message is cleared and the button disabled before the call starts, so it cannot
        // be sent twice while one call is running.
        errorState.value = null
        busyState.value = true
        scope.launch {
            try {
                FormApi.login(email, password)
                // Switching this state makes FormsApp replace the sign-in screen with FormRoute.
                signedInState.value = true
            } catch (e: ApiException) {
                // If the exception has no message, errorState becomes null and no error is shown.
                errorState.value = e.message
            } catch (e: Exception) {
                // A cancellation is rethrown so it still ends the coroutine; busyState is then not
                // reset.
                if (e is CancellationException) throw e
                errorState.value = "Couldn't reach the server. Try again."
            }
            busyState.value = false
        }
        return Unit
    }
}

/** Loads the public form of the token; a failure (no such form, no server) is kept as its message. */
class LoadPublicFormEffect(
    private val token: String, private val formState: AnyState, private val loadErrorState: AnyState, private val answers: StateMap<String, Any?>, private val completion: Continuation<*>?
) : BiCallback {
    /**
     * RespondentScreen runs this as a launched effect keyed on the token, so it runs again only
     * when the token changes.
     */
    override fun invoke(first: Any?, second: Any?): Any? = runSuspend(second ?: completion) {
        try {
            val form = FormApi.getPublicForm(token)
            // A ranking starts as answered in the order shown, so an untouched order is submitted too.
            form.fields.filter { it.type == "ranking" }.forEach { answers[it.id] = it.options }
            // The form is published only after the ranking answers are seeded, and never when the
            // load throws.
            formState.value = form
        } catch (e: ApiException) {
            // A null message leaves loadErrorState null, and RespondentScreen then keeps showing
            // the progress indicator.
            loadErrorState.value = e.message
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            loadErrorState.value = "Couldn't load the form. Try again."
        }
        Unit
    }
}

/** Whether a field's "Show only if" condition ("logic": when, op eq or neq, value) holds for these answers. */
fun conditionHolds(field: FormField, answers: Map<*, *>): Boolean {
    // A field with no logic object, or with a blank source id, is always shown.
    val logic = getObjectProperty(field, "logic") ?: return true
    val source = asString(logic["when"])
    if (source.isBlank()) return true
    val value = asString(logic["value"])
    // A list answer, as from checkboxes or a ranking, matches if any element equals the value:
    // with ["A","B"] and value "B", eq holds and neq does not.
    val matches = when (val answer = answers[source]) {
        is List<*> -> answer.any { it.toString() == value }
        else -> answer?.toString() == value
    }
    // Any op other than "neq" is treated as eq.
    return if (asString(logic["op"]) == "neq") !matches else matches
}

/**
 * The form a fill link opens: a closed form's reason, or its title, description, every question, the
 * email field when the form collects email, and Submit; after submitting, the confirmation.
 */
fun RespondentScreen(token: String, accent: Long, composer: Composer, changed: Int) {
    val policy = Alignments.structuralPolicy
    composer.startRestartGroup(-469114021)
    // Token bits are 4 for changed and 2 for unchanged; accent bits are 32 and 16. With changed 0
    // and neither one changed, dirty is 18, and masking with 0x13 gives 18, so the body may be
    // skipped.
    val dirty = changed or (if (composer.changed(token)) 4 else 2) or (if (composer.changed(accent)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        // This context is handed to FilePickAction, which casts it to MainActivity.
        val context = composer.consume(AndroidLocals.context) as Context
        val scope = rememberCallback(composer, false) { ScopeHolder(ComposeHelpers.createScope(composer)) }.scope
        val formState = rememberCallback(composer, false) { StateKit.mutableStateOf(null, policy) }
        val loadErrorState = rememberCallback(composer, false) { StateKit.mutableStateOf(null, policy) }
        // Declared as a map of strings, but LoadPublicFormEffect and the callbacks use it as a map
        // of any values, so list answers such as rankings and checkbox sets are stored here too.
        val answers = rememberCallback(composer, false) { StateMap<String, String>() }
        // Holds the uploaded files, keyed by field id; SubmitAction also removes entries here.
        val uploads = rememberCallback(composer, false) { StateMap<String, Pair<Any?, Any?>>() }
        val otherState = rememberCallback(composer, false) { MutableValue("", policy) }
        val emailState = rememberCallback(composer, false) { MutableValue("", policy) }
        val confirmationState = rememberCallback(composer, false) { MutableValue<String?>(null, policy) }
        val errorState = rememberCallback(composer, false) { MutableValue<String?>(null, policy) }
        val submittingState = rememberCallback(composer, false) { MutableValue(false, policy) }
        // The effect object is built again when the token changes, together with the
        // launchedEffect key below.
        val load = rememberCallback(composer, composer.changed(token)) { LoadPublicFormEffect(token, formState, loadErrorState, answers as StateMap<String, Any?>, null) }
        ComposeHelpers.launchedEffect(composer, load, token)
        val root = ModifierRoot.INSTANCE
        openLayout(composer, ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0), androidx.compose.foundation.layout.a.h(androidx.compose.foundation.layout.b.c, 16.0F))
        // The checks run in this order: not loaded (error or spinner), closed, already submitted,
        // then the fillable form.
        val form = formState.value as PublicForm?
        val confirmation = confirmationState.value
        if (form == null) {
            composer.startReplaceableGroup(-469114022)
            val loadError = loadErrorState.value as String?
            if (loadError != null) {
                styledText(loadError, null, ERROR_COLOR, 14, null, composer)
            } else {
                Progress.circular(null, accent, 0.0F, 0L, 0, composer, 0)
            }
            composer.end(false)
        } else if (form.closed) {
            composer.startReplaceableGroup(-469114023)
            styledText(form.title, null, 0L, 22, FontWeights.bold, composer)
            styledText(form.closedReason, androidx.compose.foundation.layout.a.j(root, 0.0F, 8.0F, 1), ColorValue.Gray, 14, null, composer)
            composer.end(false)
        } else if (confirmation != null) {
            composer.startReplaceableGroup(-469114024)
            styledText(form.title, null, 0L, 22, FontWeights.bold, composer)
            styledText(confirmation, androidx.compose.foundation.layout.a.j(root, 0.0F, 8.0F, 1), 0L, 15, null, composer)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(-469114025)
            styledText(form.title, null, 0L, 22, FontWeights.bold, composer)
            if (form.description.isNotBlank()) {
                styledText(form.description, null, ColorValue.Gray, 14, null, composer)
            }
            // The quiz setting is read once and passed to every question card.
            val quiz = asBoolean(form.settings["quiz"])
            for (field in form.fields) {
                // Each field's group is keyed by its id's hash, so fields do not share group keys.
                composer.startReplaceableGroup(field.id.hashCode())
                // A hidden question still opens and closes its group, but renders nothing inside
                // it.
                if (!conditionHolds(field, answers)) {
                    // "Show only if…": the question stays hidden until its condition holds.
                } else if (field.type == "section") {
                    // A section only divides the form: its title and description, nothing to answer.
                    styledText(field.title, androidx.compose.foundation.layout.a.j(root, 0.0F, 12.0F, 1), accent, 18, FontWeights.titleWeight, composer)
                    val description = asString(field.properties["description"])
                    if (description.isNotBlank()) {
                        styledText(description, null, ColorValue.Gray, 14, null, composer)
                    }
                } else {
                    // The file action is built again when the field instance changes, so it always
                    // carries the current field id.
                    val onFileClick = rememberCallback(composer, composer.changedInstance(field)) { FilePickAction(context, token, uploads, field.id, errorState) }
                    // The file name shown on the card comes from the upload stored under the
                    // field's id; it is null when nothing has been uploaded.
                    val fileName = uploads[field.id]?.label as String?
                    ButtonKit.card(androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.b.c(root, 1.0F), 0.0F, 5.0F, 1), null, null, null, null,
                        ComposeCache.lambda(-469114026, QuestionContent(answers, field, accent, quiz, onFileClick, fileName), composer), composer, 196614)
                }
                composer.end(false)
            }
            // The email field is only shown when the form's settings ask for email; emailState is
            // handed to SubmitAction either way.
            if (asBoolean(form.settings["collectEmail"])) {
                composer.startReplaceableGroup(-469114027)
                val onEmail = rememberCallback(composer, false) { TextStateUpdate(emailState) }
                TextFields.outlined(emailState.value, onEmail, androidx.compose.foundation.layout.b.c(root, 1.0F), true, null, yourEmailLabel, null, null,
                    KeyboardSettings(6, 7), null, true, 0, 0, null, null, composer, 1573248, 12779520, 8224760)
            } else {
                composer.startReplaceableGroup(-469114028)
            }
            composer.end(false)
            val error = errorState.value
            if (error != null) {
                composer.startReplaceableGroup(-469114029)
                styledText(error, androidx.compose.foundation.layout.a.j(root, 0.0F, 8.0F, 1), ERROR_COLOR, 13, null, composer)
            } else {
                composer.startReplaceableGroup(-469114030)
            }
            composer.end(false)
            // The action is built again when the form instance changes, so it submits with the
            // current settings and fields.
            val onSubmit = rememberCallback(composer, composer.changedInstance(form)) {
                SubmitAction(scope, token, form.settings, form.fields, answers, uploads, otherState, emailState, confirmationState, errorState, submittingState)
            }
            // The button is disabled from the moment of submitting until FileUploadAction resets
            // submittingState.
            Buttons.button(onSubmit, androidx.compose.foundation.layout.a.j(root, 0.0F, 12.0F, 1), submittingState.value != true, null, null, null, null, submitLabel,
                composer, 805306416, 504)
            composer.end(false)
        }
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    restartScope.updateScope = { scopeComposer: Composer, _: Int -> RespondentScreen(token, accent, scopeComposer, changed) }
}

/**
 * Drops the answers of questions hidden by their "Show only if" condition, then sends the rest through
 * FileUploadAction.submit; Submit stays disabled until it fails.
 */
class SubmitAction(
    private val scope: CoroutineScope, private val token: String, private val settings: JsonObject, private val fields: List<FormField>,
    private val answers: StateMap<String, String>,
    private val uploads: StateMap<String, Pair<Any?, Any?>>, private val otherState: MutableValue<String>, private val emailState: MutableValue<String>,
    private val confirmationState: MutableValue<String?>, private val errorState: MutableValue<String?>, private val submittingState: MutableValue<Boolean>
) : ActionCallback {
    override fun invoke(): Any? {
        // The button is disabled and any old error cleared before anything else, so a second tap
        // cannot start another submission.
        submittingState.value = true
        errorState.value = null
        // Answers are removed from the live maps, not from a copy, so they stay gone even if the
        // upload fails. Fields are checked in list order, so removals chain forward: if q1 is
        // hidden and removed, a later q2 shown only when q1 eq "Yes" is then removed as well.
        for (field in fields) {
            if (!conditionHolds(field, answers)) {
                answers.remove(field.id)
                uploads.remove(field.id)
            }
        }
        scope.launch {
            // A new FileUploadAction is created for each submission; it receives every state it
            // has to update.
            FileUploadAction().submit(token, settings, answers, uploads, otherState, emailState, confirmationState, errorState, submittingState)
        }
        return Unit
    }
}

/**
 * A file question's button: asks MainActivity to open the system file picker; the picked file is then
 * uploaded for the form of [token] into [uploads] under the question's id.
 */
class FilePickAction(
    private val context: Context, @JvmField val token: String, @JvmField val uploads: StateMap<String, Pair<Any?, Any?>>,
    @JvmField val fieldId: String, @JvmField val errorState: MutableValue<String?>
) : ActionCallback {
    override fun invoke(): Any? {
        (context as MainActivity).pickFile(this)
        return Unit
    }
}
