/*
 * Builds the form-building screens of a Compose UI by calling the runtime Composer directly, and
 * holds the JSON helpers those screens use to read and edit question properties. FormRoute chooses
 * between FormPreviewPane and FormEditor from a remembered screen string, and each screen keeps
 * its data in remembered slots. Loading starts in launched effects, and the screens pass their
 * state objects into content lambdas. Question editors never change a FormField in place: they
 * read its properties through asString, asInt, asBoolean and asStringList and hand callbacks to an
 * onChange callback. saveForm and loadForms run the remote calls through FormsApi and report
 * failures by writing a message into an error state.
 */
@file:JvmName("FormBuilderKt")

package unnamed

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

// Accent colour palette.
val colorOptions: List<Pair<Any?, Any?>> = run {
    // Seven name-and-colour pairs, in display order with Purple first. The list is built once,
    // when the file's top-level values are initialized, and toList hands out a read-only copy
    // instead of the ArrayList that was filled.
    val list = ArrayList<Pair<Any?, Any?>>()
    list.add(Pair("Purple", ColorValue(ComposeKit.color(4286331629L))))
    list.add(Pair("Blue", ColorValue(ComposeKit.color(4281298925L))))
    list.add(Pair("Green", ColorValue(ComposeKit.color(4279930700L))))
    list.add(Pair("Orange", ColorValue(ComposeKit.color(4291057692L))))
    list.add(Pair("Red", ColorValue(ComposeKit.color(4291178274L))))
    list.add(Pair("Teal", ColorValue(ComposeKit.color(4279209871L))))
    list.add(Pair("Slate", ColorValue(ComposeKit.color(4281549141L))))
    list.toList()
}

/**
 * Sixteen type-id and label pairs, in menu order. The id strings are the same ones matched by the
 * type sets below, by the when-branches in AnswerKeySection and TypeSpecificSettings, and by
 * defaultSettingsFor, so renaming an id here means renaming it in each of those places.
 */
val questionTypes: List<Pair<Any?, Any?>> = listOf(
    Pair("short_text", "Short answer"),
    Pair("long_text", "Paragraph"),
    Pair("choice", "Multiple choice"),
    Pair("checkbox", "Checkboxes"),
    Pair("dropdown", "Dropdown"),
    Pair("linear_scale", "Linear scale"),
    Pair("number", "Number"),
    Pair("email", "Email"),
    Pair("phone", "Phone"),
    Pair("url", "Website / URL"),
    Pair("date", "Date"),
    Pair("time", "Time"),
    Pair("rating", "Rating"),
    Pair("grid", "Multiple-choice grid"),
    Pair("ranking", "Ranking"),
    Pair("section", "Section / page break")
)

@JvmField
val choiceTypes: Set<String> = setOf("choice", "checkbox", "dropdown")
/**
 * The same three ids plus ranking.
 */
@JvmField
val choiceTypesWithRanking: Set<String> = setOf("choice", "checkbox", "dropdown", "ranking")
/**
 * Holds the three choice ids together with short_text, long_text and number. Callers only test
 * membership with contains, so the order of the elements does not matter.
 */
@JvmField
val textAndNumberTypes: Set<String> = setOf("choice", "dropdown", "checkbox", "short_text", "long_text", "number")
/**
 * LogicEditor offers a question as the source of a show-if condition only when its type is in this
 * set. Types such as short_text, grid or date are never offered.
 */
val scaleTypes: Set<String> = setOf("choice", "dropdown", "checkbox", "linear_scale", "rating")

/**
 * Wraps an Int as a JSON number primitive.
 */
fun numberValue(i: Int): JsonPrimitive = JsonPrimitive(i)

/**
 * Returns the property only when it is a JSON object. A missing key, a string, an array or
 * JsonNull all give null, so callers can chain ?.get on the result. ScaleEditor, ValidationField,
 * TypeSpecificSettings and LogicEditor read their scale, validation and logic objects this way.
 */
fun getObjectProperty(field: FormField, key: String): JsonObject? {
    val o = field.properties[key]
    if (o is JsonObject) {
        return o
    }
    return null
}

/**
 * Returns a copy of the field with one top-level property set, or removed when value is null.
 * Edits go into a fresh LinkedHashMap, so the caller's field and its map stay as they were.
 * Replacing an existing key keeps that key's place in the iteration order, while a new key goes to
 * the end. Removing an absent key changes nothing but still returns a new field.
 */
fun withProperty(field: FormField, key: String, value: JsonElement?): FormField {
    val f = field.properties
    val map = LinkedHashMap(f)
    if (value == null) {
        map.remove(key)
    } else {
        map[key] = value
    }
    return field.copy(properties = map)
}

/**
 * Sets or removes one key inside an object-valued property, then writes the object back through
 * withProperty. If the property is missing or is not an object, the edit starts from an empty map,
 * so a string stored there is replaced by an object.
 */
fun withNestedProperty(field: FormField, key: String, nestedKey: String, value: JsonPrimitive?): FormField {
    val o = field.properties[key]
    val isObject = o is JsonObject
    var none: JsonObject? = null
    val current: JsonObject? = if (isObject) o as JsonObject else null
    // The map is a copy of the current JsonObject, so the JsonObject already held by the field is
    // not modified.
    val map: LinkedHashMap<String, JsonElement> = if (current != null) LinkedHashMap(current) else LinkedHashMap()
    if (value == null) {
        map.remove(nestedKey)
    } else {
        map[nestedKey] = value
    }
    // An inner map left empty removes the whole outer key rather than storing {}. For example,
    // removing "when" from a logic property of {"when":"q1"} deletes "logic" from the properties.
    return withProperty(field, key, if (!map.isEmpty()) JsonObject(map) else none)
}

/**
 * Takes the first entry in questionTypes whose id matches. An unknown id, or an entry whose label
 * is null, returns the id unchanged. So "grid" gives "Multiple-choice grid", while "signature"
 * gives back "signature".
 */
fun labelForType(type: String): String {
    val match = questionTypes.firstOrNull { it.id == type }
    if (match != null) {
        val label = match.label as String?
        if (label != null) {
            return label
        }
    }
    return type
}

// Centered icon with a title and a message underneath.
fun showEmptyState(icon: VectorIcon, title: String, message: String, composer: Composer, changed: Int) {
    // Opens the restart group that the update scope at the end re-enters. Every branch below must
    // leave the groups and nodes it opens balanced before endRestartGroup.
    composer.startRestartGroup(1392581769)
    // Each parameter owns a bit slot in the flags. A changed comparison adds 4 to icon's slot and
    // an unchanged one adds 2. Message gets 256 or 128, but only when the caller left its slot
    // 0x180 empty. Title's slot is taken from the caller's bits as given.
    val dirtyIcon = (if (composer.changed(icon)) 4 else 2) or changed
    val dirty = if ((changed and 0x180) == 0) dirtyIcon or (if (composer.changed(message)) 256 else 128) else dirtyIcon
    // 0x93 keeps bit 0 and the "unchanged" bit of the first three slots. The result equals 146 (2
    // + 16 + 128) only when bit 0 is clear and every slot reads unchanged. Even then, the body is
    // skipped only if the composer reports that skipping is allowed.
    if ((dirty and 0x93) == 146 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val modifier = androidx.compose.foundation.layout.a.h(androidx.compose.foundation.layout.b.c, 32.0F)
        val measurePolicy = ColumnLayout.measurePolicy(UiParts.centerArrangement, Alignments.centerHorizontally, composer, 54)
        val keyHash = composer.compoundKeyHash
        val locals = composer.currentCompositionLocalMap()
        val materialized = ComposeHelpers.materializeModifier(composer, modifier)
        val factory = NodeOps.nodeFactory
        // Emits the layout node. On the first composition (inserting) a new node comes from the
        // factory, and later compositions reuse the node already there. The measure policy,
        // composition locals and modifier are then written through Updaters.set. The node stays
        // open until the matching composer.end(true).
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updaters.set(composer, NodeOps.setMeasurePolicy, measurePolicy)
        Updaters.set(composer, NodeOps.setLocals, locals)
        val setKeyHash = NodeOps.setKeyHash
        // Rewrites the compound key hash only when the node is new or the remembered hash differs.
        // An unchanged hash costs no write.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
        }
        Updaters.set(composer, NodeOps.setModifier, materialized)
        val root = ModifierRoot.INSTANCE
        // (dirty and 0xe) passes icon's own slot through as the icon call's first slot, so that
        // call can skip its work when only title or message changed.
        IconKit.icon(icon, null, androidx.compose.foundation.layout.b.j(root, 56.0F), ComposeKit.color(4290624957L), composer, (dirty and 0xe) or 0xdb0, 0)
        Layouts.spacer(composer, androidx.compose.foundation.layout.b.d(root, 12.0F))
        TextKit.text(title, null, 0L, 0L, FontWeights.titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038)
        // ((dirty shr 6) and 0xe) moves message's bits from slot 0x1c0 down into the first slot of
        // TextKit.text, because message is that call's first argument. For example, a changed
        // message (256) becomes 4 there.
        TextKit.text(message, null, ColorValue.Gray, TextUnits.sp(13), null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, composer, ((dirty shr 6) and 0xe) or 0xd80, 0, 130546)
        // Closes the column node opened above.
        composer.end(true)
    }
    // When the group has a scope, the runtime can rerun just this function by calling the stored
    // lambda. The lambda gets a fresh composer but the same arguments and the original changed
    // bits.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> showEmptyState(icon, title, message, scopeComposer, changed) }
    }
}

/**
 * Shows one question as a card. The card's only state is a remembered expanded flag that starts
 * false. The flag and every parameter, including index, count and the three callbacks, go
 * unchanged to the QuestionCardContent lambda.
 */
fun QuestionCard(
    field: FormField, index: Int, count: Int, accent: Long, quizMode: Boolean, allFields: List<*>,
    onChange: ValueCallback, onMove: ValueCallback, onDelete: ActionCallback, composer: Composer, changed: Int
) {
    composer.startRestartGroup(-1119234840)
    // The OR collects 2 for each unchanged argument and 4 for each changed one, across ten slots.
    // The mask keeps bit 0 and the "unchanged" bit of each slot. The equality holds only when bit
    // 0 is clear and all ten arguments compared unchanged.
    if (((changed or (if (composer.changedInstance(field)) 4 else 2) or (if (composer.changed(index)) 32 else 16)
                or (if (composer.changed(count)) 256 else 128) or (if (composer.changed(accent)) 2048 else 1024)
                or (if (composer.changed(quizMode)) 16384 else 8192) or (if (composer.changedInstance(allFields)) 131072 else 65536)
                or (if (composer.changedInstance(onChange)) 1048576 else 524288) or (if (composer.changedInstance(onMove)) 8388608 else 4194304)
                or (if (composer.changedInstance(onDelete)) 67108864 else 33554432)) and 0x2492493) == 38347922 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        // The first composition finds Slots.EMPTY here and stores a new state, and later
        // compositions get the same state back. Slots are matched by position, so adding, removing
        // or reordering rememberedValue reads changes what every later read returns.
        var cached = composer.rememberedValue()
        if (cached == Slots.EMPTY) {
            cached = StateKit.mutableStateOf(false, Alignments.structuralPolicy)
            composer.updateRememberedValue(cached)
        }
        val expandedState = cached as AnyState
        // The content lambda is cached under a fixed key through ComposeCache.lambda. A new
        // QuestionCardContent is built on each run of this body and carries the current arguments.
        ButtonKit.card(androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.b.c(ModifierRoot.INSTANCE, 1.0F), 0.0F, 5.0F, 1),
            null, null, null, null,
            ComposeCache.lambda(-2113042340, QuestionCardContent(field, onChange, accent, quizMode, allFields, index, onMove, count, onDelete, expandedState), composer), composer, 196614)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> QuestionCard(field, index, count, accent, quizMode, allFields, onChange, onMove, onDelete, scopeComposer, changed) }
    }
}

// Editor screen for one form: loads it, then shows the top bar and the editor content.
fun FormEditor(
    formId: String, accent: Long, user: UserProfile?, onUserAction: ValueCallback, onBack: ActionCallback, composer: Composer, changed: Int
) {
    // Every state below is created with the same structural-equality policy, so writing a value
    // equal to the current one does not count as a change.
    val policy = Alignments.structuralPolicy
    val zero: Int = 0
    // Starts from the caller's bits and adds comparison results only for slots the caller left at
    // zero.
    var dirty = changed
    composer.startRestartGroup(-1276866561)
    // Bits that a caller sets in a slot are used as given and no comparison is made. FormRoute,
    // for example, passes 0x6000 for onBack, so onBack's slot is never compared here.
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(formId)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(accent)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(user)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onUserAction)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onBack)) 16384 else 8192)
    }
    // 0x2493 covers bit 0 and the "unchanged" bit of all five parameter slots. 9362 is the value
    // when each slot reads unchanged.
    if ((dirty and 0x2493) == 9362 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        // The Android Context comes from the composition local and is passed only to the editor
        // content.
        val context = composer.consume(AndroidLocals.context) as Context
        val empty = Slots.EMPTY
        // The coroutine scope is stored inside a ScopeHolder, and that holder is what occupies the
        // slot. The same scope is therefore returned on every recomposition and shared by the top
        // bar and the content.
        var cachedScope = composer.rememberedValue()
        if (cachedScope == empty) {
            val newScope = ComposeHelpers.createScope(composer)
            val holder = ScopeHolder(newScope)
            composer.updateRememberedValue(holder)
            cachedScope = holder
        }
        val coroutineScope = (cachedScope as ScopeHolder).scope
        // The twelve slots after the scope hold title, description, saving, token, tab, fields,
        // settings, page, loaded, status, dialog and error, in that fixed order. Text values start
        // as "", flags as false, tab and page as 0, and status and error as null.
        var cachedTitle = composer.rememberedValue()
        if (cachedTitle == empty) {
            cachedTitle = StateKit.mutableStateOf("", policy)
            composer.updateRememberedValue(cachedTitle)
        }
        val titleState = cachedTitle as AnyState
        var cachedDescription = composer.rememberedValue()
        if (cachedDescription == empty) {
            cachedDescription = StateKit.mutableStateOf("", policy)
            composer.updateRememberedValue(cachedDescription)
        }
        val descriptionState = cachedDescription as AnyState
        var cachedSaving = composer.rememberedValue()
        if (cachedSaving == empty) {
            cachedSaving = StateKit.mutableStateOf(false, policy)
            composer.updateRememberedValue(cachedSaving)
        }
        val savingState = cachedSaving as AnyState
        var cachedToken = composer.rememberedValue()
        if (cachedToken == empty) {
            cachedToken = StateKit.mutableStateOf("", policy)
            composer.updateRememberedValue(cachedToken)
        }
        val tokenState = cachedToken as AnyState
        var cachedTab = composer.rememberedValue()
        if (cachedTab == empty) {
            cachedTab = StateKit.mutableStateOf(zero, policy)
            composer.updateRememberedValue(cachedTab)
        }
        val tabState = cachedTab as AnyState
        var cachedFields = composer.rememberedValue()
        // The field list is remembered as one plain object, not wrapped in a state. The load
        // effect, the top bar and the content all receive this same instance.
        if (cachedFields == empty) {
            cachedFields = FieldList()
            composer.updateRememberedValue(cachedFields)
        }
        val fields = cachedFields as FieldList
        var cachedSettings = composer.rememberedValue()
        // Settings start as an empty JsonObject rather than null, so the cast in the quiz read
        // below succeeds before the form has loaded.
        if (cachedSettings == empty) {
            cachedSettings = StateKit.mutableStateOf(JsonObject(emptyMap()), policy)
            composer.updateRememberedValue(cachedSettings)
        }
        val settingsState = cachedSettings as AnyState
        var cachedPage = composer.rememberedValue()
        if (cachedPage == empty) {
            cachedPage = StateKit.mutableStateOf(zero, policy)
            composer.updateRememberedValue(cachedPage)
        }
        val pageState = cachedPage as AnyState
        var cachedLoaded = composer.rememberedValue()
        if (cachedLoaded == empty) {
            cachedLoaded = StateKit.mutableStateOf(false, policy)
            composer.updateRememberedValue(cachedLoaded)
        }
        val loadedState = cachedLoaded as AnyState
        var cachedStatus = composer.rememberedValue()
        if (cachedStatus == empty) {
            cachedStatus = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedStatus)
        }
        val statusState = cachedStatus as AnyState
        var cachedDialog = composer.rememberedValue()
        if (cachedDialog == empty) {
            cachedDialog = StateKit.mutableStateOf(false, policy)
            composer.updateRememberedValue(cachedDialog)
        }
        val dialogState = cachedDialog as AnyState
        var cachedError = composer.rememberedValue()
        if (cachedError == empty) {
            cachedError = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedError)
        }
        val errorState = cachedError as AnyState
        // (dirty and 0xe) == 4 is true only when formId compared as changed in this call. Only
        // then is the effect object rebuilt to capture the new id; with the same id the remembered
        // effect is reused.
        val formIdChanged = (dirty and 0xe) == 4
        var cachedEffect = composer.rememberedValue()
        if (formIdChanged || cachedEffect == empty) {
            cachedEffect = LoadFormEffect(formId, fields, titleState, descriptionState, savingState, tokenState, tabState, settingsState, loadedState, statusState, null)
            composer.updateRememberedValue(cachedEffect)
        }
        // The effect is keyed on formId. It runs on the first composition and again whenever a
        // different formId arrives, and it is handed all the states it needs to fill.
        ComposeHelpers.launchedEffect(composer, cachedEffect as BiCallback, formId)
        // Reads the "quiz" setting as a Boolean. {"quiz":true} gives true, while a missing key or
        // a non-Boolean value such as "yes" gives false.
        val quiz = asBoolean((settingsState.value as JsonObject)["quiz"] as JsonElement?)
        // While an error message is set, only the error dialog is composed, and the scaffold with
        // its top bar and content is left out of this pass.
        if (errorState.value as String? != null) {
            composer.startReplaceableGroup(1395410034)
            val value = errorState.value as String
            var cachedDismiss = composer.rememberedValue()
            if (cachedDismiss == empty) {
                // The StateSetter for errorState is built once and then reused from its slot.
                cachedDismiss = StateSetter(errorState, 10)
                composer.updateRememberedValue(cachedDismiss)
            }
            ComposeHelpers.errorDialog(value, accent, cachedDismiss as ActionCallback, composer, (dirty and 0x70) or 0x180)
            composer.end(false)
            // This branch closes its replaceable group and the restart group itself, registers the
            // update scope and returns. The final endRestartGroup is never reached twice.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope = { scopeComposer: Composer, _: Int -> FormEditor(formId, accent, user, onUserAction, onBack, scopeComposer, changed) }
            }
            return
        }
        // The no-error path opens and closes an empty group under a different key. Because of
        // this, the slots that follow keep their positions whichever branch ran on an earlier
        // pass.
        composer.startReplaceableGroup(1395487875)
        composer.end(false)
        // Both lambdas are cached under fixed keys. The top bar gets the saving, token, status and
        // error states along with the user and the callbacks. The content gets page, tab, loaded,
        // dialog, the quiz flag and the Context as well.
        Layouts.scaffold(null,
            ComposeCache.lambda(1205784515, EditorTopBar(accent, savingState, coroutineScope, formId, onBack, fields, titleState, descriptionState, settingsState, tokenState, statusState, user, onUserAction, errorState), composer),
            null, null, null, 0, 0L, 0L, null,
            ComposeCache.lambda(-1503340338, EditorContent(accent, formId, fields, statusState, pageState, tabState, loadedState, savingState, coroutineScope, titleState, descriptionState, settingsState, quiz, dialogState, context, tokenState), composer),
            composer, 805306416, 509)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> FormEditor(formId, accent, user, onUserAction, onBack, scopeComposer, changed) }
    }
}

/**
 * Casts the state's value straight to Boolean, so a null or non-Boolean value throws instead of
 * returning false.
 */
fun toBoolean(state: AnyState): Boolean {
    return state.value as Boolean
}

/**
 * Appends the state's token as the value of the t query parameter on a fixed fill-page address.
 * The cast requires the state to hold a String.
 */
fun buildFillUrl(tokenState: AnyState): String {
    return "https://forms.example/forms/fill.html?t=" + (tokenState.value as String)
}

// Switches between the form list and the editor.
fun FormRoute(accent: Long, onUserAction: ValueCallback, composer: Composer, changed: Int) {
    val policy = Alignments.structuralPolicy
    composer.startRestartGroup(-2107731063)
    // Both comparison results are ORed into the caller's bits without first checking whether the
    // caller set them. 0x13 and 18 then test bit 0 and the two "unchanged" bits.
    val dirty = changed or (if (composer.changed(accent)) 4 else 2) or (if (composer.changedInstance(onUserAction)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val empty = Slots.EMPTY
        var cachedScope = composer.rememberedValue()
        if (cachedScope == empty) {
            val newScope = ComposeHelpers.createScope(composer)
            val holder = ScopeHolder(newScope)
            composer.updateRememberedValue(holder)
            cachedScope = holder
        }
        val coroutineScope = (cachedScope as ScopeHolder).scope
        var cachedScreen = composer.rememberedValue()
        // The screen starts as "home". The form id starts as null, and so does the user until
        // LoadUserEffect fills it.
        if (cachedScreen == empty) {
            cachedScreen = StateKit.mutableStateOf("home", policy)
            composer.updateRememberedValue(cachedScreen)
        }
        val screenState = cachedScreen as AnyState
        var cachedFormId = composer.rememberedValue()
        if (cachedFormId == empty) {
            cachedFormId = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedFormId)
        }
        val formIdState = cachedFormId as AnyState
        var cachedUser = composer.rememberedValue()
        if (cachedUser == empty) {
            cachedUser = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedUser)
        }
        val userState = cachedUser as AnyState
        // The user load is remembered once and keyed on Unit, so it runs only when this route
        // first enters composition.
        var cachedEffect = composer.rememberedValue()
        if (cachedEffect == empty) {
            cachedEffect = LoadUserEffect(userState, null)
            composer.updateRememberedValue(cachedEffect)
        }
        ComposeHelpers.launchedEffect(composer, cachedEffect as BiCallback, Unit)
        ScreenEffects.setUp(6, composer)
        // Only the exact string "editor" shows the editor. Any other value, including the initial
        // "home", shows the home pane.
        if (screenState.value as String? == "editor") {
            composer.startReplaceableGroup(1695034304)
            // The editor branch casts the form id to a non-null String. Whenever the screen is
            // "editor", the form id must already be set.
            val formId = formIdState.value as String
            val user = userState.value as UserProfile?
            var cachedBack = composer.rememberedValue()
            // The back action is built once and receives the form-id and screen states.
            if (cachedBack == empty) {
                cachedBack = ResetStatesAction(formIdState, screenState, 0)
                composer.updateRememberedValue(cachedBack)
            }
            // The flags shift this function's slots into FormEditor's. Accent's bits (0xe) shl 3
            // land in 0x70, FormEditor's accent slot. onUserAction's bits (0x70) shl 6 land in
            // 0x1c00, the fourth slot. 0x6000 fills onBack's slot, so FormEditor never compares
            // onBack.
            FormEditor(formId, accent, user, onUserAction, cachedBack as ActionCallback, composer, ((dirty shl 3) and 0x70) or 0x6000 or ((dirty shl 6) and 0x1c00))
            composer.end(false)
        } else {
            composer.startReplaceableGroup(1695037771)
            val user = userState.value as UserProfile?
            var cachedOpen = composer.rememberedValue()
            // The open action is built once and receives the same two states. FormPreviewPane uses
            // it as onOpen.
            if (cachedOpen == empty) {
                cachedOpen = OpenEditorAction(formIdState, screenState, 2)
                composer.updateRememberedValue(cachedOpen)
            }
            val onOpen = cachedOpen as ValueCallback
            // The create action is rebuilt whenever the remembered scope instance compares
            // changed. Otherwise the one in the slot is reused.
            val scopeChanged = composer.changedInstance(coroutineScope)
            var cachedCreate = composer.rememberedValue()
            if (scopeChanged || cachedCreate == empty) {
                cachedCreate = CapturedAction(coroutineScope, formIdState, screenState, 2)
                composer.updateRememberedValue(cachedCreate)
            }
            // Accent's bits stay in slot 0xe. onUserAction's bits (0x70) shl 3 move to 0x380, the
            // third slot. 0xc00 fills the onOpen slot, so FormPreviewPane takes it as given.
            FormPreviewPane(accent, user, onUserAction, onOpen, cachedCreate as ActionCallback, composer, (dirty and 0xe) or 0xc00 or ((dirty shl 3) and 0x380))
            composer.end(false)
        }
    }
    // Both branches have ended their replaceable groups by this point, so only the restart group
    // remains open.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> FormRoute(accent, onUserAction, scopeComposer, changed) }
    }
}

// Home screen: loads the user's forms and shows a confirmation dialog when one is pending.
fun FormPreviewPane(accent: Long, user: UserProfile?, onUserAction: ValueCallback, onOpen: ValueCallback, onCreate: ActionCallback, composer: Composer, changed: Int) {
    val policy = Alignments.structuralPolicy
    composer.startRestartGroup(931704732)
    // Accent, user and onCreate are always compared. onUserAction is compared only when the caller
    // left slot 0x180 empty. onOpen's slot is never compared here and comes only from the caller's
    // bits.
    val dirtyBase = (if (composer.changed(accent)) 4 else 2) or changed or (if (composer.changed(user)) 32 else 16)
    val dirty = (if ((changed and 0x180) == 0) dirtyBase or (if (composer.changedInstance(onUserAction)) 256 else 128) else dirtyBase) or
        (if (composer.changedInstance(onCreate)) 16384 else 8192)
    if ((dirty and 0x2493) == 9362 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val empty = Slots.EMPTY
        var cachedScope = composer.rememberedValue()
        if (cachedScope == empty) {
            val newScope = ComposeHelpers.createScope(composer)
            val holder = ScopeHolder(newScope)
            composer.updateRememberedValue(holder)
            cachedScope = holder
        }
        val coroutineScope = (cachedScope as ScopeHolder).scope
        var cachedForms = composer.rememberedValue()
        // The forms list is null until the first load finishes, which lets the content tell "still
        // loading" apart from an empty list.
        if (cachedForms == empty) {
            cachedForms = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedForms)
        }
        val formsState = cachedForms as AnyState
        var cachedError = composer.rememberedValue()
        if (cachedError == empty) {
            cachedError = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedError)
        }
        val errorState = cachedError as AnyState
        // A null confirm target means no dialog. Storing any string opens the confirm dialog below
        // for that target.
        var cachedTarget = composer.rememberedValue()
        if (cachedTarget == empty) {
            cachedTarget = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedTarget)
        }
        val confirmTargetState = cachedTarget as AnyState
        var cachedAction = composer.rememberedValue()
        if (cachedAction == empty) {
            cachedAction = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedAction)
        }
        val actionState = cachedAction as AnyState
        // The forms load is created once and keyed on Unit, so it runs only on the first
        // composition of the pane.
        var cachedEffect = composer.rememberedValue()
        if (cachedEffect == empty) {
            cachedEffect = LoadFormsEffect(formsState, errorState, null, 17)
            composer.updateRememberedValue(cachedEffect)
        }
        ComposeHelpers.launchedEffect(composer, cachedEffect as BiCallback, Unit)
        // The scaffold gets a top bar, a floating button built from onCreate and accent, and the
        // content. The content receives onOpen, the scope and all four states, so it can start
        // loads and set a confirm target.
        Layouts.scaffold(null, ComposeCache.lambda(-1242427808, HomeTopBar(accent, user, onUserAction), composer), null, null,
            ComposeCache.lambda(-154839069, HomeFab(onCreate, accent), composer), 0,
            0L, 0L, null, ComposeCache.lambda(-1961230165, HomeContent(onOpen, accent, coroutineScope, formsState, errorState, actionState, confirmTargetState), composer),
            composer, 805330992, 493)
        // The dialog is composed after the scaffold and only while the target is non-null. Each
        // path uses its own group key, so the dismiss slot exists only in the open-dialog path.
        val value = confirmTargetState.value as String?
        if (value == null) {
            composer.startReplaceableGroup(-1954051796)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(-1954051795)
            // This slot sits inside the dialog's group. It is discarded when the dialog closes and
            // rebuilt the next time the dialog opens.
            var cachedDismiss = composer.rememberedValue()
            if (cachedDismiss == empty) {
                cachedDismiss = StateSetter(confirmTargetState, 9)
                composer.updateRememberedValue(cachedDismiss)
            }
            // The confirm button content gets the target string, the scope, and the target, forms
            // and error states. The title and text come from fixed UiParts values.
            Containers.alertDialog(cachedDismiss as ActionCallback,
                ComposeCache.lambda(1033393126, ConfirmButtonContent(value, coroutineScope, confirmTargetState, formsState, errorState), composer), null,
                ComposeCache.lambda(-1503947032, DismissButtonContent(confirmTargetState, 0), composer), UiParts.confirmDialogTitle, UiParts.confirmDialogText,
                null, 0L, 0L, 0L, 0L, null, composer, 1772598)
            composer.end(false)
        }
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> FormPreviewPane(accent, user, onUserAction, onOpen, onCreate, scopeComposer, changed) }
    }
}

// Rows, columns and the multi-answer switch of a grid question.
fun GridQuestionEditor(field: FormField, accent: Long, onChange: ValueCallback, composer: Composer, changed: Int) {
    val startArrangement = UiParts.startArrangement
    val centerVertically = Alignments.centerVertically
    composer.startRestartGroup(881392410)
    val dirty = changed or (if (composer.changedInstance(field)) 4 else 2) or (if (composer.changed(accent)) 32 else 16) or (if (composer.changedInstance(onChange)) 256 else 128)
    // The condition here is inverted: the body runs unless all three slots read unchanged and
    // skipping is allowed. The skip is done in the else branch at the end.
    if ((dirty and 0x93) != 146 || !composer.skipping()) {
        val properties = field.properties
        // Missing or non-array "rows" and "columns" give empty lists. In that case no entry rows
        // are drawn, but both add buttons still appear.
        val rows = asStringList(properties["rows"] as JsonElement?)
        val columns = asStringList(properties["columns"] as JsonElement?)
        val root = ModifierRoot.INSTANCE
        val columnModifier = androidx.compose.foundation.layout.a.l(root, 0.0F, 6.0F, 0.0F, 0.0F, 13)
        val columnPolicy = ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        val columnMaterialized = ComposeHelpers.materializeModifier(composer, columnModifier)
        val columnFactory = NodeOps.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(columnFactory)
        } else {
            composer.useNode()
        }
        Updaters.set(composer, NodeOps.setMeasurePolicy, columnPolicy)
        Updaters.set(composer, NodeOps.setLocals, columnLocals)
        val columnSetKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            KeyHashes.update(columnKeyHash, composer, columnKeyHash, columnSetKeyHash)
        }
        Updaters.set(composer, NodeOps.setModifier, columnMaterialized)
        val rowsTextSize = TextUnits.sp(12)
        TextKit.text("Rows", null, ColorValue.Gray, rowsTextSize, FontWeights.labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 131026)
        composer.startReplaceableGroup(2011672449)
        val empty = Slots.EMPTY
        // One row node per entry, composed by position. The remembered callbacks inside are
        // matched by index, which is why each one is rebuilt when the list or the index compares
        // changed.
        rows.forEachIndexed { index, row ->
            val rowPolicy = RowLayout.measurePolicy(startArrangement, centerVertically, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ComposeHelpers.materializeModifier(composer, root)
            val rowFactory = NodeOps.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, NodeOps.setMeasurePolicy, rowPolicy)
            Updaters.set(composer, NodeOps.setLocals, rowLocals)
            val rowSetKeyHash = NodeOps.setKeyHash
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                KeyHashes.update(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
            }
            Updaters.set(composer, NodeOps.setModifier, rowMaterialized)
            val weight = RowScopeRef.weighted()
            // callbackFlags == 256 means onChange's slot reported changed (256 is the "differs"
            // value for the third slot). In that case every cached callback is rebuilt so it calls
            // the new onChange.
            val listChanged = composer.changedInstance(rows) or composer.changed(index)
            val callbackFlags = dirty and 0x380
            val labelInputsChanged = listChanged or (callbackFlags == 256) or composer.changedInstance(field)
            var cachedLabelChange = composer.rememberedValue()
            if (labelInputsChanged || cachedLabelChange == empty) {
                // The second argument is 0 in every row-side call and 1 in every column-side call,
                // which separates rows from columns. For example, editing the second row of ["Row
                // 1","Row 2"] goes through a callback built with index 1 and 0.
                cachedLabelChange = GridLabelChange(index, 0, field, onChange, rows)
                composer.updateRememberedValue(cachedLabelChange)
            }
            TextFields.outlined(row, cachedLabelChange as ValueCallback, weight, false, null, null, null, null, null, null, true, 0, 0, null, null, composer, 0,
                12582912, 8257528)
            val removeInputsChanged = composer.changedInstance(rows) or composer.changed(index) or (callbackFlags == 256) or composer.changedInstance(field)
            var cachedRemove = composer.rememberedValue()
            if (removeInputsChanged || cachedRemove == empty) {
                cachedRemove = GridRemoveAction(index, 0, field, onChange, rows)
                composer.updateRememberedValue(cachedRemove)
            }
            // The remove button for this row uses its own cached callback, built with the same
            // index, list and 0.
            UiParts.iconButton(cachedRemove as ActionCallback, null, false, null, UiParts.removeRowIcon, composer, 196608, 30)
            composer.end(true)
        }
        composer.end(false)
        // The add-row action is rebuilt when the field, the callback or the rows list compares
        // changed, so it always captures the current list.
        val callbackFlags = dirty and 0x380
        val callbackChanged = callbackFlags == 256
        val addRowChanged = composer.changedInstance(field) or callbackChanged or composer.changedInstance(rows)
        var cachedAddRow = composer.rememberedValue()
        if (addRowChanged || cachedAddRow == empty) {
            cachedAddRow = GridAddAction(onChange, field, rows, 0)
            composer.updateRememberedValue(cachedAddRow)
        }
        ButtonKit.textButton(cachedAddRow as ActionCallback, null, false, null, null, null, UiParts.addRowLabel, composer, 805306368, 510)
        val columnsTextSize = TextUnits.sp(12)
        TextKit.text("Columns", null, ColorValue.Gray, columnsTextSize, FontWeights.labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 131026)
        composer.startReplaceableGroup(2011694471)
        // Repeats the row pattern for columns, passing 1 instead of 0 to every callback. The
        // callbackFlags used here is the one computed just above.
        columns.forEachIndexed { index, column ->
            val rowPolicy = RowLayout.measurePolicy(startArrangement, centerVertically, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ComposeHelpers.materializeModifier(composer, root)
            val rowFactory = NodeOps.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, NodeOps.setMeasurePolicy, rowPolicy)
            Updaters.set(composer, NodeOps.setLocals, rowLocals)
            val rowSetKeyHash = NodeOps.setKeyHash
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                KeyHashes.update(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
            }
            Updaters.set(composer, NodeOps.setModifier, rowMaterialized)
            val weight = RowScopeRef.weighted()
            val labelInputsChanged = composer.changedInstance(columns) or composer.changed(index) or (callbackFlags == 256) or composer.changedInstance(field)
            var cachedLabelChange = composer.rememberedValue()
            if (labelInputsChanged || cachedLabelChange == empty) {
                // For example, editing the first column of ["Column 1","Column 2"] goes through a
                // callback built with index 0 and 1.
                cachedLabelChange = GridLabelChange(index, 1, field, onChange, columns)
                composer.updateRememberedValue(cachedLabelChange)
            }
            TextFields.outlined(column, cachedLabelChange as ValueCallback, weight, false, null, null, null, null, null, null, true, 0, 0, null, null, composer, 0,
                12582912, 8257528)
            val removeInputsChanged = composer.changedInstance(columns) or composer.changed(index) or (callbackFlags == 256) or composer.changedInstance(field)
            var cachedRemove = composer.rememberedValue()
            if (removeInputsChanged || cachedRemove == empty) {
                cachedRemove = GridRemoveAction(index, 1, field, onChange, columns)
                composer.updateRememberedValue(cachedRemove)
            }
            UiParts.iconButton(cachedRemove as ActionCallback, null, false, null, UiParts.removeColumnIcon, composer, 196608, 30)
            composer.end(true)
        }
        composer.end(false)
        // The add-column action follows the same rebuild rule as add-row, keyed on the columns
        // list.
        val addColumnChanged = (callbackFlags == 256) or composer.changedInstance(field) or composer.changedInstance(columns)
        var cachedAddColumn = composer.rememberedValue()
        if (addColumnChanged || cachedAddColumn == empty) {
            cachedAddColumn = GridAddAction(onChange, field, columns, 1)
            composer.updateRememberedValue(cachedAddColumn)
        }
        ButtonKit.textButton(cachedAddColumn as ActionCallback, null, false, null, null, null, UiParts.addColumnLabel, composer, 805306368, 510)
        val multiPolicy = RowLayout.measurePolicy(startArrangement, centerVertically, composer, 48)
        val multiKeyHash = composer.compoundKeyHash
        val multiLocals = composer.currentCompositionLocalMap()
        val multiMaterialized = ComposeHelpers.materializeModifier(composer, root)
        val multiFactory = NodeOps.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(multiFactory)
        } else {
            composer.useNode()
        }
        Updaters.set(composer, NodeOps.setMeasurePolicy, multiPolicy)
        Updaters.set(composer, NodeOps.setLocals, multiLocals)
        val multiSetKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != multiKeyHash) {
            KeyHashes.update(multiKeyHash, composer, multiKeyHash, multiSetKeyHash)
        }
        Updaters.set(composer, NodeOps.setModifier, multiMaterialized)
        // The multi flag defaults to false when the property is missing or is not a Boolean, which
        // matches the grid defaults in defaultSettingsFor.
        val multi = asBoolean(properties["multi"] as JsonElement?)
        val multiCallbackChanged = callbackFlags == 256
        val multiInputsChanged = composer.changedInstance(field) or multiCallbackChanged
        var cachedMultiChange = composer.rememberedValue()
        // The toggle's callback is a FieldUpdate with selector 3, rebuilt when the field or
        // onChange changes. The toggle itself is coloured from accent.
        if (multiInputsChanged || cachedMultiChange == empty) {
            cachedMultiChange = FieldUpdate(3, field, onChange)
            composer.updateRememberedValue(cachedMultiChange)
        }
        androidx.compose.material3.a.a(multi, cachedMultiChange as ValueCallback, null, false, StateKit.accentColors(accent, composer), composer, 0, 92)
        val multiTextSize = TextUnits.sp(13)
        TextKit.text("Allow several answers per row", null, ColorValue.Gray, multiTextSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058)
        // The first end closes the toggle row and the second closes the outer column.
        composer.end(true)
        composer.end(true)
    } else {
        // Reached only when every slot read unchanged and the composer allowed skipping.
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> GridQuestionEditor(field, accent, onChange, scopeComposer, changed) }
    }
}

// "Show only if…" condition: source question, operator and value.
fun LogicEditor(field: FormField, fields: List<FormField>, onChange: ValueCallback, composer: Composer, changed: Int) {
    val policy = Alignments.structuralPolicy
    val startArrangement = UiParts.startArrangement
    val centerVertically = Alignments.centerVertically
    composer.startRestartGroup(-478624151)
    val dirty = changed or (if (composer.changedInstance(field)) 4 else 2) or (if (composer.changedInstance(fields)) 32 else 16) or (if (composer.changedInstance(onChange)) 256 else 128)
    if ((dirty and 0x93) == 146 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        // Collects the candidate source questions. For example, from a short_text named "Name", a
        // choice named "Colour" and a rating with a blank name, only "Colour" is kept. The field
        // being edited is included too when its own type and name qualify.
        val candidates = ArrayList<FormField>()
        for (candidate in fields) {
            if (scaleTypes.contains(candidate.type) && !candidate.name.isBlank()) {
                candidates.add(candidate)
            }
        }
        // With no candidates nothing is drawn. The restart scope is still registered, so a later
        // change to fields recomposes this function and the editor can appear.
        if (candidates.isEmpty()) {
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope = { scopeComposer: Composer, _: Int -> LogicEditor(field, fields, onChange, scopeComposer, changed) }
            }
            return
        }
        // logic is null when the property is missing or is not an object.
        val logic = getObjectProperty(field, "logic")
        var match: FormField? = null
        // The condition counts as on only when logic holds a non-blank "when" value. {"when":""}
        // or a logic object without "when" leaves the toggle off.
        val enabled: Boolean = logic != null && logic["when"] != null && !asString(logic["when"] as JsonElement?).isBlank()
        val root = ModifierRoot.INSTANCE
        val columnModifier = androidx.compose.foundation.layout.a.l(root, 0.0F, 6.0F, 0.0F, 0.0F, 13)
        val columnPolicy = ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        val columnMaterialized = ComposeHelpers.materializeModifier(composer, columnModifier)
        val factory = NodeOps.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeOps.setMeasurePolicy
        Updaters.set(composer, setMeasurePolicy, columnPolicy)
        val setLocals = NodeOps.setLocals
        Updaters.set(composer, setLocals, columnLocals)
        val setKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            KeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = NodeOps.setModifier
        Updaters.set(composer, setModifier, columnMaterialized)
        val togglePolicy = RowLayout.measurePolicy(startArrangement, centerVertically, composer, 48)
        val toggleKeyHash = composer.compoundKeyHash
        val toggleLocals = composer.currentCompositionLocalMap()
        val toggleMaterialized = ComposeHelpers.materializeModifier(composer, root)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updaters.set(composer, setMeasurePolicy, togglePolicy)
        Updaters.set(composer, setLocals, toggleLocals)
        if (composer.inserting || composer.rememberedValue() != toggleKeyHash) {
            KeyHashes.update(toggleKeyHash, composer, toggleKeyHash, setKeyHash)
        }
        Updaters.set(composer, setModifier, toggleMaterialized)
        // 0x380 is onChange's slot here, and 256 is its "differs" value.
        val callbackFlags = dirty and 0x380
        val toggleInputsChanged = (callbackFlags == 256) or composer.changedInstance(field) or composer.changedInstance(candidates)
        var cachedToggle = composer.rememberedValue()
        val empty = Slots.EMPTY
        if (toggleInputsChanged || cachedToggle == empty) {
            // The toggle callback receives the candidate list. This is the same FieldEditAction
            // class ValidationField uses, here with selector 1.
            cachedToggle = FieldEditAction(onChange, field, candidates, 1)
            composer.updateRememberedValue(cachedToggle)
        }
        androidx.compose.material3.a.a(enabled, cachedToggle as ValueCallback, null, false, null, composer, 0, 124)
        val toggleTextSize = TextUnits.sp(13)
        TextKit.text("Show only if\u2026", null, ColorValue.Gray, toggleTextSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058)
        composer.end(true)
        // Everything inside this group, including the two menu states, exists only while the
        // condition is on. Turning it off discards them, so menus start closed when it is turned
        // back on.
        if (enabled) {
            composer.startReplaceableGroup(405747419)
            // Looks for the candidate whose id equals logic["when"]. logic!! is valid here because
            // enabled already proved logic is non-null.
            for (candidate in candidates) {
                if (candidate.id == asString(logic!!["when"] as JsonElement?)) {
                    match = candidate
                    break
                }
            }
            // If the stored id matches no current candidate, for example because that question was
            // deleted or renamed to a blank name, the first candidate is shown instead.
            val source = match ?: candidates[0]
            // Two remembered flags, both starting false, hold the open state of the source menu
            // and the value menu.
            var cachedSourceMenu = composer.rememberedValue()
            if (cachedSourceMenu == empty) {
                cachedSourceMenu = StateKit.mutableStateOf(false, policy)
                composer.updateRememberedValue(cachedSourceMenu)
            }
            val sourceMenuState = cachedSourceMenu as AnyState
            var cachedValueMenu = composer.rememberedValue()
            if (cachedValueMenu == empty) {
                cachedValueMenu = StateKit.mutableStateOf(false, policy)
                composer.updateRememberedValue(cachedValueMenu)
            }
            val valueMenuState = cachedValueMenu as AnyState
            val conditionPolicy = RowLayout.measurePolicy(startArrangement, centerVertically, composer, 48)
            val conditionKeyHash = composer.compoundKeyHash
            val conditionLocals = composer.currentCompositionLocalMap()
            val conditionMaterialized = ComposeHelpers.materializeModifier(composer, root)
            val conditionFactory = NodeOps.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(conditionFactory)
            } else {
                composer.useNode()
            }
            val conditionSetMeasurePolicy = NodeOps.setMeasurePolicy
            Updaters.set(composer, conditionSetMeasurePolicy, conditionPolicy)
            val conditionSetLocals = NodeOps.setLocals
            Updaters.set(composer, conditionSetLocals, conditionLocals)
            val conditionSetKeyHash = NodeOps.setKeyHash
            if (composer.inserting || composer.rememberedValue() != conditionKeyHash) {
                KeyHashes.update(conditionKeyHash, composer, conditionKeyHash, conditionSetKeyHash)
            }
            val conditionSetModifier = NodeOps.setModifier
            Updaters.set(composer, conditionSetModifier, conditionMaterialized)
            val topStart = Alignments.topStart
            val sourceBoxPolicy = BoxLayout.measurePolicy(topStart, false)
            val sourceBoxKeyHash = composer.compoundKeyHash
            val sourceBoxLocals = composer.currentCompositionLocalMap()
            val sourceBoxMaterialized = ComposeHelpers.materializeModifier(composer, root)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(conditionFactory)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, conditionSetMeasurePolicy, sourceBoxPolicy)
            Updaters.set(composer, conditionSetLocals, sourceBoxLocals)
            if (composer.inserting || composer.rememberedValue() != sourceBoxKeyHash) {
                KeyHashes.update(sourceBoxKeyHash, composer, sourceBoxKeyHash, conditionSetKeyHash)
            }
            Updaters.set(composer, conditionSetModifier, sourceBoxMaterialized)
            var cachedOpenSource = composer.rememberedValue()
            if (cachedOpenSource == empty) {
                cachedOpenSource = StateSetter(sourceMenuState, 6)
                composer.updateRememberedValue(cachedOpenSource)
            }
            Buttons.outlined(cachedOpenSource as ActionCallback, ComposeCache.lambda(809110023, FieldButtonLabel(source, 1), composer), null, false, null, null, null, null, null, composer,
                54, 2044)
            val sourceMenuOpen = sourceMenuState.value as Boolean
            var cachedCloseSource = composer.rememberedValue()
            if (cachedCloseSource == empty) {
                cachedCloseSource = StateSetter(sourceMenuState, 7)
                composer.updateRememberedValue(cachedCloseSource)
            }
            Menus.dropdown(sourceMenuOpen, cachedCloseSource as ActionCallback, null, 0L, null, null, null, 0L, 0.0F,
                ComposeCache.lambda(1873119113, LogicMenuItems(candidates, onChange, field, sourceMenuState), composer), composer, 48, 2044)
            composer.end(true)
            Layouts.spacer(composer, androidx.compose.foundation.layout.b.n(root, 6.0F))
            // A blank or missing "op" is shown and passed on as "eq". The stored logic object is
            // not changed by this default.
            var op = asString(logic!!["op"] as JsonElement?)
            if (op.isBlank()) {
                op = "eq"
            }
            val opCallbackChanged = callbackFlags == 256
            // The op action is rebuilt when the field, onChange or the displayed op changes, so
            // pressing the button always starts from the op currently shown.
            val opInputsChanged = composer.changedInstance(field) or opCallbackChanged or composer.changed(op)
            var cachedOpAction = composer.rememberedValue()
            if (opInputsChanged || cachedOpAction == empty) {
                cachedOpAction = CapturedAction(onChange, field, op, 1)
                composer.updateRememberedValue(cachedOpAction)
            }
            Buttons.outlined(cachedOpAction as ActionCallback, ComposeCache.lambda(467325761, LabelText(op, 4), composer), null, false, null, null, null, null, null, composer, 48,
                2044)
            Layouts.spacer(composer, androidx.compose.foundation.layout.b.n(root, 6.0F))
            val valueBoxPolicy = BoxLayout.measurePolicy(topStart, false)
            val valueBoxKeyHash = composer.compoundKeyHash
            val valueBoxLocals = composer.currentCompositionLocalMap()
            val valueBoxMaterialized = ComposeHelpers.materializeModifier(composer, root)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(conditionFactory)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, conditionSetMeasurePolicy, valueBoxPolicy)
            Updaters.set(composer, conditionSetLocals, valueBoxLocals)
            if (composer.inserting || composer.rememberedValue() != valueBoxKeyHash) {
                KeyHashes.update(valueBoxKeyHash, composer, valueBoxKeyHash, conditionSetKeyHash)
            }
            Updaters.set(composer, conditionSetModifier, valueBoxMaterialized)
            var cachedOpenValue = composer.rememberedValue()
            if (cachedOpenValue == empty) {
                cachedOpenValue = StateSetter(valueMenuState, 8)
                composer.updateRememberedValue(cachedOpenValue)
            }
            // The value button's label is built from the logic object itself, not from the chosen
            // source.
            Buttons.outlined(cachedOpenValue as ActionCallback, ComposeCache.lambda(621262334, LogicValueContent(1, logic), composer), null, false, null, null, null, null, null, composer, 54,
                2044)
            val valueMenuOpen = valueMenuState.value as Boolean
            var cachedCloseValue = composer.rememberedValue()
            if (cachedCloseValue == empty) {
                cachedCloseValue = StateSetter(valueMenuState, 5)
                composer.updateRememberedValue(cachedCloseValue)
            }
            // The value menu is built from the resolved source question, while the source menu was
            // built from the whole candidate list. Changing the source therefore changes the
            // values offered.
            Menus.dropdown(valueMenuOpen, cachedCloseValue as ActionCallback, null, 0L, null, null, null, 0L, 0.0F,
                ComposeCache.lambda(931781376, LogicMenuItems(source, onChange, field, valueMenuState), composer), composer, 48, 2044)
            composer.end(true)
            // Closes the value box and the condition row, then ends the enabled group. The outer
            // column is closed after the if/else.
            composer.end(true)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(406923683)
            composer.end(false)
        }
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> LogicEditor(field, fields, onChange, scopeComposer, changed) }
    }
}

// Avatar with the user's initials, its menu and the account dialog.
fun ProfileHeader(accent: Long, user: UserProfile?, onUserAction: ValueCallback, composer: Composer, changed: Int) {
    val policy = Alignments.structuralPolicy
    composer.startRestartGroup(522760329)
    val dirty = changed or (if (composer.changed(accent)) 4 else 2)
    val userChanged = composer.changed(user)
    // The second initial defaults to a space, which the trim below removes when there is no second
    // name part.
    var secondInitial = ' '
    if (((dirty or (if (userChanged) 32 else 16) or (if (composer.changedInstance(onUserAction)) 256 else 128)) and 0x93) == 146 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(AndroidLocals.context) as Context
        val empty = Slots.EMPTY
        var cachedScope = composer.rememberedValue()
        if (cachedScope == empty) {
            val newScope = ComposeHelpers.createScope(composer)
            val holder = ScopeHolder(newScope)
            composer.updateRememberedValue(holder)
            cachedScope = holder
        }
        val coroutineScope = (cachedScope as ScopeHolder).scope
        var cachedMenu = composer.rememberedValue()
        if (cachedMenu == empty) {
            cachedMenu = StateKit.mutableStateOf(false, policy)
            composer.updateRememberedValue(cachedMenu)
        }
        val menuState = cachedMenu as AnyState
        var character: Char? = null
        var cachedAction = composer.rememberedValue()
        if (cachedAction == empty) {
            cachedAction = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedAction)
        }
        val actionState = cachedAction as AnyState
        var cachedDialog = composer.rememberedValue()
        if (cachedDialog == empty) {
            cachedDialog = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedDialog)
        }
        val dialogState = cachedDialog as AnyState
        // A null user is treated as the name "U". Otherwise the name is split on spaces, dots and
        // at-signs, and blank pieces are dropped.
        val parts = (if (user != null) user.name as String else "U").split(" ", ".", "@")
        val list = ArrayList<String>()
        for (part in parts) {
            if (!part.isBlank()) {
                list.add(part)
            }
        }
        // The first initial falls back to 'U' when there are no parts at all.
        val first = list.getOrNull(0)
        val firstInitial: Char
        if (first != null) {
            val firstChar: Char? = if (first.length == 0) null else first[0]
            firstInitial = firstChar ?: 'U'
        } else {
            firstInitial = 'U'
        }
        // A second part adds its first character. Any further parts are ignored.
        val second = list.getOrNull(1)
        if (second != null) {
            if (second.length != 0) {
                character = second[0]
            }
            if (character != null) {
                secondInitial = character
            }
        }
        // For example, "ana.rossi@x" splits into ana, rossi and x, giving "AR". A single part
        // "kim" gives "k " trimmed and uppercased to "K". A null user gives "U". Locale.ROOT keeps
        // the uppercasing the same on every device locale.
        val initials = ("" + firstInitial + secondInitial).trim().uppercase(Locale.ROOT)
        val boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
        val boxKeyHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap()
        val root = ModifierRoot.INSTANCE
        val boxMaterialized = ComposeHelpers.materializeModifier(composer, root)
        val boxFactory = NodeOps.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(boxFactory)
        } else {
            composer.useNode()
        }
        Updaters.set(composer, NodeOps.setMeasurePolicy, boxPolicy)
        Updaters.set(composer, NodeOps.setLocals, boxLocals)
        val boxSetKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            KeyHashes.update(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
        }
        Updaters.set(composer, NodeOps.setModifier, boxMaterialized)
        // The avatar is a circle with 50-percent corners on all four sides, filled with white at
        // 0.25 alpha. Its content gets the initials and the menu state, so tapping it can open the
        // menu.
        val avatarColor = ColorValue.withAlpha(0.25F, ColorValue.White)
        val corner = PercentCorner(50.0F)
        val circle = RoundedShape(corner, corner, corner, corner)
        Surfaces.surface(androidx.compose.foundation.layout.a.l(root, 0.0F, 0.0F, 8.0F, 0.0F, 11), circle, avatarColor, 0L, 0.0F, null,
            ComposeCache.lambda(1974789866, AvatarContent(initials, menuState), composer), composer, 12583302, 120)
        // The menu is given the Context, scope, user, accent and the menu, action and dialog
        // states. Selecting an entry can set dialogState, which opens the dialog below.
        val menuOpen = menuState.value as Boolean
        var cachedCloseMenu = composer.rememberedValue()
        if (cachedCloseMenu == empty) {
            cachedCloseMenu = StateSetter(menuState, 16)
            composer.updateRememberedValue(cachedCloseMenu)
        }
        Menus.dropdown(menuOpen, cachedCloseMenu as ActionCallback, null, OffsetKit.offset(0.0F, 4.0F), null, null, null, 0L, 0.0F,
            ComposeCache.lambda(1958909556, ProfileMenuItems(context, coroutineScope, user, accent, menuState, actionState, dialogState, onUserAction), composer), composer, 3120, 2036)
        composer.end(true)
        // A non-null ProfileDialogData opens the account dialog. Its text and confirm button are
        // built from that value.
        val value = dialogState.value as ProfileDialogData?
        if (value == null) {
            composer.startReplaceableGroup(4741300)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(4741301)
            // The busy flag lives inside the dialog's group, so it starts false each time the
            // dialog opens.
            var cachedBusy = composer.rememberedValue()
            if (cachedBusy == empty) {
                cachedBusy = StateKit.mutableStateOf(false, policy)
                composer.updateRememberedValue(cachedBusy)
            }
            val busyState = cachedBusy as AnyState
            var cachedDismiss = composer.rememberedValue()
            if (cachedDismiss == empty) {
                // Dismissal is handed both the busy and dialog states.
                cachedDismiss = ResetStatesAction(busyState, dialogState, 1)
                composer.updateRememberedValue(cachedDismiss)
            }
            Containers.alertDialog(cachedDismiss as ActionCallback, ComposeCache.lambda(-1465620304, ConfirmButtonContent(0, coroutineScope, busyState, dialogState, value, context), composer), null,
                ComposeCache.lambda(-967063502, DismissButtonContent(dialogState, 2), composer), UiParts.accountDialogTitle, ComposeCache.lambda(-219228299, AccountDialogText(value, 0), composer), null,
                0L, 0L, 0L, 0L, null, composer, 1772598)
            composer.end(false)
        }
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> ProfileHeader(accent, user, onUserAction, scopeComposer, changed) }
    }
}

// Points and correct answer of a quiz question.
fun AnswerKeySection(field: FormField, onChange: ValueCallback, composer: Composer, changed: Int) {
    composer.startRestartGroup(107738082)
    // Only field and onChange are tracked. 0x13 and 18 test bit 0 and their two "unchanged" bits.
    val dirty = changed or (if (composer.changedInstance(field)) 4 else 2) or (if (composer.changedInstance(onChange)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val root = ModifierRoot.INSTANCE
        val modifier = androidx.compose.foundation.layout.a.h(androidx.compose.foundation.a.a(androidx.compose.foundation.layout.a.l(root,
            0.0F, 8.0F, 0.0F, 0.0F, 13), ComposeKit.color(4294638079L), Shapes.rounded(8.0F)), 8.0F)
        val topArrangement = UiParts.topArrangement
        val start = Alignments.start
        val columnPolicy = ColumnLayout.measurePolicy(topArrangement, start, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        val columnMaterialized = ComposeHelpers.materializeModifier(composer, modifier)
        val factory = NodeOps.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeOps.setMeasurePolicy
        Updaters.set(composer, setMeasurePolicy, columnPolicy)
        val setLocals = NodeOps.setLocals
        Updaters.set(composer, setLocals, columnLocals)
        val setKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            KeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = NodeOps.setModifier
        Updaters.set(composer, setModifier, columnMaterialized)
        val headerSize = TextUnits.sp(12)
        TextKit.text("\ud83c\udfaf Answer key", null, ColorValue.Gray, headerSize, FontWeights.labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 200070, 0,
            131026)
        val properties = field.properties
        // A blank or missing "points" value is shown as "1". The stored property is written only
        // when the user edits the field.
        var points = asString(properties["points"] as JsonElement?)
        if (points.isBlank()) {
            points = "1"
        }
        val pointsKeyboard = KeyboardSettings(3, 123)
        val pointsModifier = androidx.compose.foundation.layout.b.n(root, 120.0F)
        // 0x70 is onChange's slot, and 32 is its "differs" value. The check is reused by every
        // cached callback in this section.
        val callbackFlags = dirty and 0x70
        val pointsInputsChanged = (callbackFlags == 32) or composer.changedInstance(field)
        var cachedPoints = composer.rememberedValue()
        val empty = Slots.EMPTY
        if (pointsInputsChanged || cachedPoints == empty) {
            cachedPoints = FieldUpdate(0, field, onChange)
            composer.updateRememberedValue(cachedPoints)
        }
        TextFields.outlined(points, cachedPoints as ValueCallback, pointsModifier, false, null, UiParts.pointsField, null, null, pointsKeyboard, null, true, 0, 0, null, null, composer, 1573248,
            12779520, 8224696)
        // Picks the answer editor by type. number gets a numeric text field, checkbox gets one
        // check per option, choice and dropdown get a menu button, and every other type gets a
        // plain text field.
        when (field.type) {
            "number" -> {
                composer.startReplaceableGroup(1037214135)
                val answer = asString(properties["answer"] as JsonElement?)
                val numberKeyboard = KeyboardSettings(3, 123)
                val fill = androidx.compose.foundation.layout.b.c(root, 1.0F)
                val callbackChanged = callbackFlags == 32
                val inputsChanged = composer.changedInstance(field) or callbackChanged
                var cachedAnswer = composer.rememberedValue()
                if (inputsChanged || cachedAnswer == empty) {
                    cachedAnswer = FieldUpdate(1, field, onChange)
                    composer.updateRememberedValue(cachedAnswer)
                }
                TextFields.outlined(answer, cachedAnswer as ValueCallback, fill, false, null, UiParts.numberAnswerField, null, null, numberKeyboard, null, true, 0, 0, null, null,
                    composer, 1573248, 12779520, 8224696)
                composer.end(false)
            }
            "checkbox" -> {
                composer.startReplaceableGroup(1036893471)
                // A checkbox answer is a list, read with asStringList. A missing or non-array
                // answer means nothing is checked.
                val answers = asStringList(properties["answer"] as JsonElement?)
                val answersPolicy = ColumnLayout.measurePolicy(topArrangement, start, composer, 0)
                val answersKeyHash = composer.compoundKeyHash
                val answersLocals = composer.currentCompositionLocalMap()
                val answersMaterialized = ComposeHelpers.materializeModifier(composer, root)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, setMeasurePolicy, answersPolicy)
                Updaters.set(composer, setLocals, answersLocals)
                if (composer.inserting || composer.rememberedValue() != answersKeyHash) {
                    KeyHashes.update(answersKeyHash, composer, answersKeyHash, setKeyHash)
                }
                Updaters.set(composer, setModifier, answersMaterialized)
                composer.startReplaceableGroup(1437462814)
                // Cast to List<String>, so every option must be a String.
                for (option in field.options as List<String>) {
                    val centerVertically = Alignments.centerVertically
                    val rowPolicy = RowLayout.measurePolicy(UiParts.startArrangement, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowMaterialized = ComposeHelpers.materializeModifier(composer, root)
                    val rowFactory = NodeOps.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, NodeOps.setMeasurePolicy, rowPolicy)
                    Updaters.set(composer, NodeOps.setLocals, rowLocals)
                    val rowSetKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashes.update(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                    }
                    Updaters.set(composer, NodeOps.setModifier, rowMaterialized)
                    // An option is checked only when the answer list holds exactly the same
                    // string. The comparison is case-sensitive.
                    val checked = answers.contains(option)
                    val inputsChanged = composer.changedInstance(answers) or composer.changed(option) or (callbackFlags == 32) or composer.changedInstance(field)
                    var cachedToggle = composer.rememberedValue()
                    // Each option's toggle is rebuilt when the answer list, the option, onChange
                    // or the field changes. It captures all four.
                    if (inputsChanged || cachedToggle == empty) {
                        cachedToggle = AnswerToggle(answers, option, onChange, field)
                        composer.updateRememberedValue(cachedToggle)
                    }
                    ComposeKit.checkbox(checked, cachedToggle as ValueCallback, null, false, null, composer, 0)
                    TextKit.text(option, null, 0L, TextUnits.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0,
                        131062)
                    composer.end(true)
                }
                composer.end(false)
                composer.end(true)
                composer.end(false)
            }
            "choice", "dropdown" -> {
                composer.startReplaceableGroup(1036441305)
                // The menu flag lives inside this type's group, so switching the question to
                // another type and back resets it to closed.
                var cachedMenu = composer.rememberedValue()
                if (cachedMenu == empty) {
                    cachedMenu = StateKit.mutableStateOf(false, Alignments.structuralPolicy)
                    composer.updateRememberedValue(cachedMenu)
                }
                val menuState = cachedMenu as AnyState
                val boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap()
                val boxMaterialized = ComposeHelpers.materializeModifier(composer, root)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, setMeasurePolicy, boxPolicy)
                Updaters.set(composer, setLocals, boxLocals)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    KeyHashes.update(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                Updaters.set(composer, setModifier, boxMaterialized)
                var cachedOpen = composer.rememberedValue()
                if (cachedOpen == empty) {
                    cachedOpen = StateSetter(menuState, 3)
                    composer.updateRememberedValue(cachedOpen)
                }
                Buttons.outlined(cachedOpen as ActionCallback, ComposeCache.lambda(-836614919, FieldButtonLabel(field, 0), composer), null, false, null, null, null, null, null, composer,
                    54, 2044)
                val menuOpen = menuState.value as Boolean
                var cachedClose = composer.rememberedValue()
                if (cachedClose == empty) {
                    cachedClose = StateSetter(menuState, 4)
                    composer.updateRememberedValue(cachedClose)
                }
                // The menu items get onChange, the field and the menu state. They can therefore
                // both write the answer and close the menu.
                Menus.dropdown(menuOpen, cachedClose as ActionCallback, null, 0L, null, null, null, 0L, 0.0F,
                    ComposeCache.lambda(237766395, AnswerMenuItems(onChange, field, menuState), composer), composer, 48, 2044)
                composer.end(true)
                composer.end(false)
            }
            else -> {
                composer.startReplaceableGroup(1037506186)
                // Covers every type not named above, such as short_text, email or date. The answer
                // is stored and shown as a single string.
                val answer = asString(properties["answer"] as JsonElement?)
                val fill = androidx.compose.foundation.layout.b.c(root, 1.0F)
                val callbackChanged = callbackFlags == 32
                val inputsChanged = composer.changedInstance(field) or callbackChanged
                var cachedAnswer = composer.rememberedValue()
                if (inputsChanged || cachedAnswer == empty) {
                    cachedAnswer = FieldUpdate(2, field, onChange)
                    composer.updateRememberedValue(cachedAnswer)
                }
                TextFields.outlined(answer, cachedAnswer as ValueCallback, fill, false, null, UiParts.textAnswerField, null, null, null, null, true, 0, 0, null,
                    null, composer, 1573248, 12582912, 8257464)
                composer.end(false)
            }
        }
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> AnswerKeySection(field, onChange, scopeComposer, changed) }
    }
}

// Loads the responses of a form and shows them in one of two tabs.
fun ResponsesList(formId: String, accent: Long, published: Boolean, questions: List<*>, composer: Composer, changed: Int) {
    val policy = Alignments.structuralPolicy
    composer.startRestartGroup(-1062432062)
    val dirty = changed or (if (composer.changed(formId)) 4 else 2) or (if (composer.changed(accent)) 32 else 16) or (if (composer.changed(published)) 256 else 128)
    // 0x493 covers bit 0 and the "unchanged" bits of the four slots. questions is not compared, so
    // its slot (1024) comes only from the caller's bits.
    if ((dirty and 0x493) == 1170 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val empty = Slots.EMPTY
        // Responses start as null, which shows the spinner. The tab starts at 0, the first chip.
        var cachedResponses = composer.rememberedValue()
        if (cachedResponses == empty) {
            cachedResponses = StateKit.mutableStateOf(null, policy)
            composer.updateRememberedValue(cachedResponses)
        }
        val responsesState = cachedResponses as AnyState
        var cachedTab = composer.rememberedValue()
        if (cachedTab == empty) {
            cachedTab = StateKit.mutableStateOf(0, policy)
            composer.updateRememberedValue(cachedTab)
        }
        val tabState = cachedTab as AnyState
        // Same rule as in FormEditor: the load effect is rebuilt only when formId compared as
        // changed, and it is keyed on formId.
        val formIdChanged = (dirty and 0xe) == 4
        var cachedEffect = composer.rememberedValue()
        if (formIdChanged || cachedEffect == empty) {
            cachedEffect = LoadResponsesEffect(formId, responsesState, null, 8)
            composer.updateRememberedValue(cachedEffect)
        }
        ComposeHelpers.launchedEffect(composer, cachedEffect as BiCallback, formId)
        // Three states: null shows a spinner, an empty list shows the empty state, and anything
        // else shows the tabs with their content.
        val value = responsesState.value as List<*>?
        if (value == null) {
            composer.startReplaceableGroup(1205017501)
            val fill: FillElement = androidx.compose.foundation.layout.b.c
            val boxPolicy = BoxLayout.measurePolicy(Alignments.center, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap()
            val boxMaterialized = ComposeHelpers.materializeModifier(composer, fill)
            val boxFactory = NodeOps.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, NodeOps.setMeasurePolicy, boxPolicy)
            Updaters.set(composer, NodeOps.setLocals, boxLocals)
            val boxSetKeyHash = NodeOps.setKeyHash
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                KeyHashes.update(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
            }
            Updaters.set(composer, NodeOps.setModifier, boxMaterialized)
            Progress.circular(null, accent, 0.0F, 0L, 0, composer, dirty and 0x70)
            composer.end(true)
            composer.end(false)
        } else if (value.isEmpty()) {
            composer.startReplaceableGroup(1205021255)
            // The icon is built at most once and stored in ComposeCache.inboxIcon. Later empty
            // states reuse it.
            var icon = ComposeCache.inboxIcon
            if (icon == null) {
                // Material "Filled.Inbox" icon, built once and cached.
                val builder = VectorIconBuilder("Filled.Inbox", false)
                val fillColor = SolidFill(ColorValue.Black)
                val path = PathBuilder(0)
                path.moveTo(19.0F, 3.0F)
                path.lineTo(4.99F, 3.0F)
                path.curveToRelative(-1.11F, 0.0F, -1.98F, 0.89F, -1.98F, 2.0F)
                path.lineTo(3.0F, 19.0F)
                path.curveToRelative(0.0F, 1.1F, 0.88F, 2.0F, 1.99F, 2.0F)
                path.lineTo(19.0F, 21.0F)
                path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                path.lineTo(21.0F, 5.0F)
                path.curveToRelative(0.0F, -1.11F, -0.9F, -2.0F, -2.0F, -2.0F)
                path.close()
                path.moveTo(19.0F, 15.0F)
                path.horizontalLineToRelative(-4.0F)
                path.curveToRelative(0.0F, 1.66F, -1.35F, 3.0F, -3.0F, 3.0F)
                path.reflectiveCurveToRelative(-3.0F, -1.34F, -3.0F, -3.0F)
                path.lineTo(4.99F, 15.0F)
                path.lineTo(4.99F, 5.0F)
                path.lineTo(19.0F, 5.0F)
                path.verticalLineToRelative(10.0F)
                path.close()
                VectorIconBuilder.addPath(builder, path.nodes, fillColor)
                icon = builder.build()
                ComposeCache.inboxIcon = icon
            }
            // The message depends only on published: an unpublished form asks the user to publish
            // it, and a published one asks them to share the link.
            showEmptyState(icon, "No responses yet",
                if (published) "Share the form link to start collecting responses."
                else "Publish the form to start collecting.", composer, 48)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(1205028421)
            val fill: FillElement = androidx.compose.foundation.layout.b.c
            val columnPolicy = ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap()
            val columnMaterialized = ComposeHelpers.materializeModifier(composer, fill)
            val factory = NodeOps.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeOps.setMeasurePolicy
            Updaters.set(composer, setMeasurePolicy, columnPolicy)
            val setLocals = NodeOps.setLocals
            Updaters.set(composer, setLocals, columnLocals)
            val setKeyHash = NodeOps.setKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                KeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = NodeOps.setModifier
            Updaters.set(composer, setModifier, columnMaterialized)
            val root = ModifierRoot.INSTANCE
            val tabsModifier = androidx.compose.foundation.layout.a.i(androidx.compose.foundation.layout.b.c(root, 1.0F),
                12.0F, 8.0F)
            val tabsPolicy = RowLayout.measurePolicy(UiParts.centerArrangement, Alignments.top, composer, 6)
            val tabsKeyHash = composer.compoundKeyHash
            val tabsLocals = composer.currentCompositionLocalMap()
            val tabsMaterialized = ComposeHelpers.materializeModifier(composer, tabsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, setMeasurePolicy, tabsPolicy)
            Updaters.set(composer, setLocals, tabsLocals)
            if (composer.inserting || composer.rememberedValue() != tabsKeyHash) {
                KeyHashes.update(tabsKeyHash, composer, tabsKeyHash, setKeyHash)
            }
            Updaters.set(composer, setModifier, tabsMaterialized)
            // The chips show tab 0 or tab 1 as selected. Their StateSetters, with selectors 14 and
            // 15, are built once.
            val firstSelected = (tabState.value as Number).toInt() == 0
            var cachedFirstTab = composer.rememberedValue()
            if (cachedFirstTab == empty) {
                cachedFirstTab = StateSetter(tabState, 14)
                composer.updateRememberedValue(cachedFirstTab)
            }
            Buttons.chip(firstSelected, cachedFirstTab as ActionCallback, UiParts.firstTabLabel, androidx.compose.foundation.layout.a.l(root, 0.0F, 0.0F, 8.0F, 0.0F, 11),
                false, null, null, null, null, composer, 3504, 4080)
            val secondSelected = (tabState.value as Number).toInt() == 1
            var cachedSecondTab = composer.rememberedValue()
            if (cachedSecondTab == empty) {
                cachedSecondTab = StateSetter(tabState, 15)
                composer.updateRememberedValue(cachedSecondTab)
            }
            Buttons.chip(secondSelected, cachedSecondTab as ActionCallback, UiParts.secondTabLabel, null, false, null, null, null, null, composer, 432, 4088)
            composer.end(true)
            // Tab 0 shows the table view through OptionList, and any other value shows one card
            // per response in a lazy column.
            if ((tabState.value as Number).toInt() == 0) {
                composer.startReplaceableGroup(877272823)
                // (dirty shl 3) and 0x380 moves accent's bits from 0x70 into OptionList's third
                // slot, the slot for accent.
                OptionList(questions, value, accent, composer, (dirty shl 3) and 0x380)
                composer.end(false)
            } else {
                composer.startReplaceableGroup(877275390)
                // The list content is rebuilt when either the responses list or the questions list
                // instance changes.
                val listModifier = androidx.compose.foundation.layout.a.h(fill, 12.0F)
                val inputsChanged = composer.changedInstance(value) or composer.changedInstance(questions)
                var cachedContent = composer.rememberedValue()
                if (inputsChanged || cachedContent == empty) {
                    cachedContent = ResponseListContent(value, 1, questions)
                    composer.updateRememberedValue(cachedContent)
                }
                Containers.lazyColumn(listModifier, null, null, null, null, null, false, cachedContent as ValueCallback, composer, 6)
                composer.end(false)
            }
            composer.end(true)
            composer.end(false)
        }
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> ResponsesList(formId, accent, published, questions, scopeComposer, changed) }
    }
}

// Range and end labels of a linear scale question.
fun ScaleEditor(field: FormField, onChange: ValueCallback, composer: Composer, changed: Int) {
    composer.startRestartGroup(1445985513)
    // Only field and onChange are tracked, in slots 0xe and 0x70.
    val dirty = changed or (if (composer.changedInstance(field)) 4 else 2) or (if (composer.changedInstance(onChange)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val scale = getObjectProperty(field, "scale")
        val none: JsonElement? = null
        // A missing scale gives min 1 and max 5, the same values defaultSettingsFor writes. asInt
        // also parses string content, so {"min":0,"max":"10"} shows min 0 and max 10.
        val minValue = asInt(scale?.get("min") as JsonElement?)
        val min = minValue ?: 1
        val scaleForMax = getObjectProperty(field, "scale")
        val maxValue = asInt(scaleForMax?.get("max") as JsonElement?)
        val max = maxValue ?: 5
        val root = ModifierRoot.INSTANCE
        val columnModifier = androidx.compose.foundation.layout.a.l(root, 0.0F, 6.0F, 0.0F, 0.0F, 13)
        val columnPolicy = ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap()
        val columnMaterialized = ComposeHelpers.materializeModifier(composer, columnModifier)
        val factory = NodeOps.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeOps.setMeasurePolicy
        Updaters.set(composer, setMeasurePolicy, columnPolicy)
        val setLocals = NodeOps.setLocals
        Updaters.set(composer, setLocals, columnLocals)
        val setKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            KeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = NodeOps.setModifier
        Updaters.set(composer, setModifier, columnMaterialized)
        val centerVertically = Alignments.centerVertically
        val rowPolicy = RowLayout.measurePolicy(UiParts.startArrangement, centerVertically, composer, 48)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap()
        val rowMaterialized = ComposeHelpers.materializeModifier(composer, root)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updaters.set(composer, setMeasurePolicy, rowPolicy)
        Updaters.set(composer, setLocals, rowLocals)
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            KeyHashes.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        Updaters.set(composer, setModifier, rowMaterialized)
        val labelSize = TextUnits.sp(13)
        val gray = ColorValue.Gray
        TextKit.text("Start at 0", null, gray, labelSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058)
        Layouts.spacer(composer, androidx.compose.foundation.layout.b.n(root, 6.0F))
        // The "Start at 0" toggle is on only when min is exactly 0.
        val startsAtZero = min == 0
        val callbackFlags = dirty and 0x70
        val callbackChanged = callbackFlags == 32
        val zeroInputsChanged = composer.changedInstance(field) or callbackChanged
        var cachedZero = composer.rememberedValue()
        val empty = Slots.EMPTY
        if (zeroInputsChanged || cachedZero == empty) {
            cachedZero = FieldUpdate(6, field, onChange)
            composer.updateRememberedValue(cachedZero)
        }
        androidx.compose.material3.a.a(startsAtZero, cachedZero as ValueCallback, null, false, null, composer, 0, 124)
        Layouts.spacer(composer, androidx.compose.foundation.layout.b.n(root, 14.0F))
        TextKit.text("Max: " + max, null, gray, TextUnits.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058)
        // Both step buttons capture the current max and are rebuilt whenever max changes. The
        // second argument is 0 for the decrease button and 1 for the increase button.
        val decreaseInputsChanged = composer.changed(max) or (callbackFlags == 32) or composer.changedInstance(field)
        var cachedDecrease = composer.rememberedValue()
        if (decreaseInputsChanged || cachedDecrease == empty) {
            cachedDecrease = ScaleMaxChange(max, 0, field, onChange)
            composer.updateRememberedValue(cachedDecrease)
        }
        UiParts.iconButton(cachedDecrease as ActionCallback, null, false, null, UiParts.decreaseIcon, composer, 196608, 30)
        val increaseInputsChanged = composer.changed(max) or (callbackFlags == 32) or composer.changedInstance(field)
        var cachedIncrease = composer.rememberedValue()
        if (increaseInputsChanged || cachedIncrease == empty) {
            cachedIncrease = ScaleMaxChange(max, 1, field, onChange)
            composer.updateRememberedValue(cachedIncrease)
        }
        UiParts.iconButton(cachedIncrease as ActionCallback, null, false, null, UiParts.increaseIcon, composer, 196608, 30)
        composer.end(true)
        // The two end-label fields show "" when scale or the label is missing. They write back
        // through FieldUpdate with selectors 7 and 8.
        val scaleForMinLabel = getObjectProperty(field, "scale")
        val minLabel = asString(scaleForMinLabel?.get("minLabel") as JsonElement?)
        val minLabelModifier = androidx.compose.foundation.layout.b.c(root, 1.0F)
        val minLabelInputsChanged = (callbackFlags == 32) or composer.changedInstance(field)
        var cachedMinLabel = composer.rememberedValue()
        if (minLabelInputsChanged || cachedMinLabel == empty) {
            cachedMinLabel = FieldUpdate(7, field, onChange)
            composer.updateRememberedValue(cachedMinLabel)
        }
        TextFields.outlined(minLabel, cachedMinLabel as ValueCallback, minLabelModifier, false, null, UiParts.minLabelField, null, null, null, null, true, 0, 0, null, null, composer, 1573248,
            12582912, 8257464)
        val scaleForMaxLabel = getObjectProperty(field, "scale")
        // The same read as minLabel, using the null local when there is no scale object.
        val maxLabel = asString(if (scaleForMaxLabel != null) scaleForMaxLabel["maxLabel"] as JsonElement? else none)
        val maxLabelModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.b.c(root, 1.0F), 0.0F,
            6.0F, 0.0F, 0.0F, 13)
        val maxLabelCallbackChanged = callbackFlags == 32
        val maxLabelInputsChanged = composer.changedInstance(field) or maxLabelCallbackChanged
        var cachedMaxLabel = composer.rememberedValue()
        if (maxLabelInputsChanged || cachedMaxLabel == empty) {
            cachedMaxLabel = FieldUpdate(8, field, onChange)
            composer.updateRememberedValue(cachedMaxLabel)
        }
        TextFields.outlined(maxLabel, cachedMaxLabel as ValueCallback, maxLabelModifier, false, null, UiParts.maxLabelField, null, null, null, null, true, 0, 0, null, null, composer, 1573248,
            12582912, 8257464)
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> ScaleEditor(field, onChange, scopeComposer, changed) }
    }
}

fun OptionsEditor(response: JsonObject, accent: Long, content: BiCallback, composer: Composer, changed: Int) {
    composer.startRestartGroup(-174230882)
    // Only response and accent are tracked. The content slot (0x380) comes only from the caller's
    // bits.
    if ((((if (composer.changedInstance(response)) 4 else 2) or changed or (if (composer.changed(accent)) 32 else 16)) and 0x93) == 146 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val empty = Slots.EMPTY
        var cachedExpanded = composer.rememberedValue()
        if (cachedExpanded == empty) {
            cachedExpanded = StateKit.mutableStateOf(false, Alignments.structuralPolicy)
            composer.updateRememberedValue(cachedExpanded)
        }
        val expandedState = cachedExpanded as AnyState
        // Two separate lookups are built from the same response with selectors 0 and 1. Each is
        // rebuilt when the response instance changes.
        val responseChanged = composer.changedInstance(response)
        var cachedFirstLookup = composer.rememberedValue()
        if (responseChanged || cachedFirstLookup == empty) {
            cachedFirstLookup = ResponseValueLookup(response, 0)
            composer.updateRememberedValue(cachedFirstLookup)
        }
        val firstLookup = cachedFirstLookup as ValueCallback
        val responseChangedAgain = composer.changedInstance(response)
        var cachedSecondLookup = composer.rememberedValue()
        if (responseChangedAgain || cachedSecondLookup == empty) {
            cachedSecondLookup = ResponseValueLookup(response, 1)
            composer.updateRememberedValue(cachedSecondLookup)
        }
        val secondLookup = cachedSecondLookup as ValueCallback
        // The card fills the width. Its content gets both lookups, the accent, the content
        // callback, the response and a remembered expanded flag that starts false.
        ButtonKit.card(androidx.compose.foundation.layout.b.c(ModifierRoot.INSTANCE, 1.0F), null, null, null, null,
            ComposeCache.lambda(251048106, ResponseCardContent(firstLookup, accent, content, response, secondLookup, expandedState), composer), composer, 196614)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> OptionsEditor(response, accent, content, scopeComposer, changed) }
    }
}

fun OptionList(questions: List<*>, responses: List<*>, accent: Long, composer: Composer, changed: Int) {
    composer.startRestartGroup(-648917703)
    var dirty = changed
    // The same caller-bits rule as in FormEditor: each slot is compared only when the caller left
    // it at zero.
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(questions)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(responses)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(accent)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val modifier = androidx.compose.foundation.layout.a.h(androidx.compose.foundation.layout.b.c, 12.0F)
        // (dirty and 0x380) == 256 means accent compared as changed. The table content is rebuilt
        // then, or when either list instance changes.
        val inputsChanged = ((dirty and 0x380) == 256) or (composer.changedInstance(responses) or composer.changedInstance(questions))
        var cachedContent = composer.rememberedValue()
        if (inputsChanged || cachedContent == Slots.EMPTY) {
            cachedContent = ResponseTableContent(questions, responses, accent)
            composer.updateRememberedValue(cachedContent)
        }
        Containers.lazyColumn(modifier, null, null, null, null, null, false, cachedContent as ValueCallback, composer, 6)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> OptionList(questions, responses, accent, scopeComposer, changed) }
    }
}

fun CheckboxRow(label: String, checked: Boolean, accent: Long, onCheckedChange: ValueCallback, composer: Composer, changed: Int) {
    composer.startRestartGroup(432409136)
    // label is not compared. Its slot (0xe) comes only from the caller's bits, while checked,
    // accent and onCheckedChange are compared.
    val dirty = changed or (if (composer.changed(checked)) 32 else 16) or (if (composer.changed(accent)) 256 else 128) or (if (composer.changedInstance(onCheckedChange)) 2048 else 1024)
    if ((dirty and 0x493) == 1170 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val fill = androidx.compose.foundation.layout.b.c(ModifierRoot.INSTANCE, 1.0F)
        val centerVertically = Alignments.centerVertically
        val rowPolicy = RowLayout.measurePolicy(UiParts.startArrangement, centerVertically, composer, 48)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap()
        val rowMaterialized = ComposeHelpers.materializeModifier(composer, fill)
        val rowFactory = NodeOps.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(rowFactory)
        } else {
            composer.useNode()
        }
        Updaters.set(composer, NodeOps.setMeasurePolicy, rowPolicy)
        Updaters.set(composer, NodeOps.setLocals, rowLocals)
        val rowSetKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            KeyHashes.update(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
        }
        Updaters.set(composer, NodeOps.setModifier, rowMaterialized)
        // The label takes the weighted width, which pushes the toggle to the row's end.
        TextKit.text(label, RowScopeRef.weighted(), 0L, TextUnits.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131060)
        // Moves checked's bits from 0x70 down to 0xe and onCheckedChange's bits from 0x1c00 down
        // to 0x70, matching the toggle's first two parameters. A changed checked (32) becomes 4.
        androidx.compose.material3.a.a(checked, onCheckedChange, null, false, StateKit.accentColors(accent, composer), composer, ((dirty shr 3) and 0xe) or ((dirty shr 6) and 0x70), 92)
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> CheckboxRow(label, checked, accent, onCheckedChange, scopeComposer, changed) }
    }
}

// Numeric validation input bound to one key of the "validation" object.
fun ValidationField(field: FormField, label: String, key: String, onChange: ValueCallback, composer: Composer, changed: Int) {
    composer.startRestartGroup(1180333411)
    var dirty = changed
    if ((changed and 6) == 0) {
        // The first slot tracks RowScopeRef.instance, because the field takes its weighted width
        // from that row scope.
        dirty = (if (composer.changed(RowScopeRef.instance)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(field)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(label)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(key)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onChange)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val validation = getObjectProperty(field, "validation")
        // Reads validation[key] as text. {"minLen":3} with key "minLen" shows "3", and a missing
        // validation object or key shows "".
        val current = asString(validation?.get(key) as JsonElement?)
        val keyboard = KeyboardSettings(3, 123)
        val weight = RowScopeRef.weighted()
        // The edit callback is rebuilt when onChange (16384) or key (2048) compared as changed, or
        // when the field instance changes. It captures all three.
        val inputsChanged = ((0xe000 and dirty) == 16384) or composer.changedInstance(field) or ((dirty and 0x1c00) == 2048)
        var cachedChange = composer.rememberedValue()
        if (inputsChanged || cachedChange == Slots.EMPTY) {
            // Selector 0 is the ValidationField use of FieldEditAction. LogicEditor uses selector
            // 1.
            cachedChange = FieldEditAction(onChange, field, key, 0)
            composer.updateRememberedValue(cachedChange)
        }
        TextFields.outlined(current, cachedChange as ValueCallback, weight, false, null, ComposeCache.lambda(1650072829, LabelText(label, 2), composer), null, null, keyboard, null, true, 0, 0,
            null, null, composer, 1572864, 12779520, 8224696)
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> ValidationField(field, label, key, onChange, scopeComposer, changed) }
    }
}

// Validation settings for text and number questions.
fun TypeSpecificSettings(field: FormField, onChange: ValueCallback, composer: Composer, changed: Int) {
    val top = Alignments.top
    val startArrangement = UiParts.startArrangement
    composer.startRestartGroup(1732835774)
    // Field's slot is computed first, then onChange's is ORed in. The two sets of bits do not
    // overlap.
    val dirtyField = changed or (if (composer.changedInstance(field)) 4 else 2)
    val dirty = (if (composer.changedInstance(onChange)) 32 else 16) or dirtyField
    if ((dirty and 0x13) == 18 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val type = field.type
        val root = ModifierRoot.INSTANCE
        // short_text and long_text get length limits and a pattern with its message, number gets
        // min and max, and every other type gets an empty group.
        when (type) {
            "short_text", "long_text" -> {
                composer.startReplaceableGroup(-1192127280)
                val columnModifier = androidx.compose.foundation.layout.a.l(root, 0.0F, 6.0F, 0.0F, 0.0F, 13)
                val columnPolicy = ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap()
                val columnMaterialized = ComposeHelpers.materializeModifier(composer, columnModifier)
                val factory = NodeOps.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeOps.setMeasurePolicy
                Updaters.set(composer, setMeasurePolicy, columnPolicy)
                val setLocals = NodeOps.setLocals
                Updaters.set(composer, setLocals, columnLocals)
                val setKeyHash = NodeOps.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    KeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeOps.setModifier
                Updaters.set(composer, setModifier, columnMaterialized)
                val rowPolicy = RowLayout.measurePolicy(startArrangement, top, composer, 0)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap()
                val rowMaterialized = ComposeHelpers.materializeModifier(composer, root)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, setMeasurePolicy, rowPolicy)
                Updaters.set(composer, setLocals, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    KeyHashes.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                Updaters.set(composer, setModifier, rowMaterialized)
                // Builds ValidationField's flags. Field's bits (0xe) shl 3 go to 0x70, its second
                // slot. onChange's bits (0x70) shl 9 go to 0xe000, its fifth slot. 0xd86 fills the
                // scope, label and key slots, so those are taken as given.
                val fieldFlags = 0xd86 or ((dirty shl 3) and 0x70) or ((dirty shl 9) and 0xe000)
                ValidationField(field, "Min length", "minLen", onChange, composer, fieldFlags)
                Layouts.spacer(composer, androidx.compose.foundation.layout.b.n(root, 6.0F))
                ValidationField(field, "Max length", "maxLen", onChange, composer, fieldFlags)
                composer.end(true)
                // Pattern and pattern message are read from the same validation object and default
                // to "" when it is missing.
                val validation = getObjectProperty(field, "validation")
                val none: JsonElement? = null
                val pattern = asString(validation?.get("pattern") as JsonElement?)
                val patternModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.b.c(root, 1.0F),
                    0.0F, 6.0F, 0.0F, 0.0F, 13)
                val callbackFlags = dirty and 0x70
                val callbackChanged = callbackFlags == 32
                val patternInputsChanged = composer.changedInstance(field) or callbackChanged
                var cachedPattern = composer.rememberedValue()
                val empty = Slots.EMPTY
                // The pattern and message fields write back through FieldUpdate with selectors 4
                // and 5. Both callbacks are rebuilt when the field or onChange changes.
                if (patternInputsChanged || cachedPattern == empty) {
                    cachedPattern = FieldUpdate(4, field, onChange)
                    composer.updateRememberedValue(cachedPattern)
                }
                TextFields.outlined(pattern, cachedPattern as ValueCallback, patternModifier, false, null, UiParts.patternField, null, null, null, null, true, 0, 0, null, null, composer,
                    1573248, 12582912, 8257464)
                val validationForMessage = getObjectProperty(field, "validation")
                val patternMessage = asString(if (validationForMessage != null) validationForMessage["patternMsg"] as JsonElement? else none)
                val messageModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.b.c(root, 1.0F),
                    0.0F, 6.0F, 0.0F, 0.0F, 13)
                val messageCallbackChanged = callbackFlags == 32
                val messageInputsChanged = composer.changedInstance(field) or messageCallbackChanged
                var cachedMessage = composer.rememberedValue()
                if (messageInputsChanged || cachedMessage == empty) {
                    cachedMessage = FieldUpdate(5, field, onChange)
                    composer.updateRememberedValue(cachedMessage)
                }
                TextFields.outlined(patternMessage, cachedMessage as ValueCallback, messageModifier, false, null, UiParts.patternMessageField, null, null, null, null, true, 0, 0, null, null, composer,
                    1573248, 12582912, 8257464)
                composer.end(true)
                composer.end(false)
            }
            "number" -> {
                composer.startReplaceableGroup(-1192103088)
                val rowModifier = androidx.compose.foundation.layout.a.l(root, 0.0F, 6.0F, 0.0F, 0.0F, 13)
                val rowPolicy = RowLayout.measurePolicy(startArrangement, top, composer, 0)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap()
                val rowMaterialized = ComposeHelpers.materializeModifier(composer, rowModifier)
                val rowFactory = NodeOps.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, NodeOps.setMeasurePolicy, rowPolicy)
                Updaters.set(composer, NodeOps.setLocals, rowLocals)
                val rowSetKeyHash = NodeOps.setKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    KeyHashes.update(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                Updaters.set(composer, NodeOps.setModifier, rowMaterialized)
                val fieldFlags = 0xd86 or ((dirty shl 3) and 0x70) or ((dirty shl 9) and 0xe000)
                ValidationField(field, "Min", "min", onChange, composer, fieldFlags)
                Layouts.spacer(composer, androidx.compose.foundation.layout.b.n(root, 6.0F))
                ValidationField(field, "Max", "max", onChange, composer, fieldFlags)
                composer.end(true)
                composer.end(false)
            }
            else -> {
                // Other types open and close an empty group so the group structure stays in step
                // with the other branches.
                composer.startReplaceableGroup(1699656196)
                composer.end(false)
            }
        }
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> TypeSpecificSettings(field, onChange, scopeComposer, changed) }
    }
}

// Saves the form; on failure shows "Save failed" and returns false.
suspend fun saveForm(
    formId: String, fields: FieldList, titleState: AnyState, descriptionState: AnyState, settingsState: AnyState,
    firstResultState: AnyState, secondResultState: AnyState, errorState: AnyState, publish: Boolean?
): Boolean {
    // runCatching catches every Throwable raised in the block, including a failed cast of a state
    // value. Any of them but a cancellation, which goes on to the caller, ends as "Save failed".
    val result = runCatching {
        // The title must be a String, since the cast fails on null.
        val value = titleState.value as String
        // A blank title such as "  " is sent as "Untitled form". titleState keeps whatever the
        // user typed.
        val title = if (value.isBlank()) "Untitled form" else value
        val description = descriptionState.value as String?
        val settings = settingsState.value as JsonObject?
        val saved = FormsApi.instance.save(formId, title, description, fields, publish, settings)
        // The two result states are written only after save returns. A failed save leaves both
        // unchanged.
        firstResultState.value = saved.first
        secondResultState.value = saved.second
        true
    }
    (result.exceptionOrNull() as? CancellationException)?.let { throw it }
    // On failure the message is set and false is returned. On success errorState is left as it
    // was, so an earlier error message is not cleared here.
    if (result.exceptionOrNull() != null) {
        errorState.value = "Save failed"
        return false
    }
    return true
}

// Loads the user's forms; on failure sets an error message.
suspend fun loadForms(formsState: AnyState, errorState: AnyState) {
    // On success the list replaces the state and any error message is cleared. On failure the
    // previous list stays in formsState.
    val result = runCatching {
        val forms = FormsApi.instance.listForms()
        // The result is cast to List<*> before being stored.
        formsState.value = forms as List<*>
        errorState.value = null
    }
    (result.exceptionOrNull() as? CancellationException)?.let { throw it }
    // Cancellation was rethrown above, so only other failures reach this message.
    if (result.exceptionOrNull() != null) {
        errorState.value = "Couldn't load your forms."
    }
}

/**
 * Turns each string into a JSON string primitive in list order. For example, ["a","b"] gives the
 * array ["a","b"], and an empty list gives [].
 */
fun toJsonArray(list: ArrayList<String>): JsonArray {
    // The size passed from CollectionSizes is only the initial capacity and does not limit how
    // many items are added.
    val items = ArrayList<JsonPrimitive>(CollectionSizes.sizeOrDefault(list, 10))
    for (item in list) {
        items.add(JsonPrimitive(item))
    }
    return JsonArray(items)
}

// Default properties for a newly added question of the given type.
fun defaultSettingsFor(type: String): LinkedHashMap<String, JsonElement> {
    // A linear scale starts as {"scale":{"min":1,"max":5}}. ScaleEditor uses the same 1 and 5 when
    // the values are missing.
    if (type == "linear_scale") {
        val map = LinkedHashMap<String, JsonElement>()
        map["min"] = JsonPrimitive(1)
        map["max"] = JsonPrimitive(5)
        val scale = JsonObject(map)
        val entries = arrayOf(Pair("scale", scale))
        val result = LinkedHashMap<String, JsonElement>(Updaters.mapCapacity(1))
        Updaters.putAll(result, entries)
        return result
    }
    // A grid starts with two rows, two columns and multi set to false.
    if (type == "grid") {
        val rows = ArrayList<JsonPrimitive>()
        rows.add(JsonPrimitive("Row 1"))
        rows.add(JsonPrimitive("Row 2"))
        val rowsArray = JsonArray(rows)
        val columns = ArrayList<JsonPrimitive>()
        columns.add(JsonPrimitive("Column 1"))
        columns.add(JsonPrimitive("Column 2"))
        val columnsArray = JsonArray(columns)
        val multi = JsonPrimitive(false)
        val entries = arrayOf(Pair("rows", rowsArray), Pair("columns", columnsArray), Pair("multi", multi))
        val result = LinkedHashMap<String, JsonElement>(Updaters.mapCapacity(3))
        Updaters.putAll(result, entries)
        return result
    }
    // Every other type gets a new empty map, so the caller can fill it without affecting later
    // calls.
    return LinkedHashMap()
}

fun asStringList(element: JsonElement?): List<String> {
    // Anything that is not an array, including null, gives an empty list.
    val array = element as? JsonArray
    if (array != null) {
        val list = ArrayList<String>()
        for (item in array.content) {
            val primitive = item as? JsonPrimitive
            var s: String? = null
            if (primitive != null) {
                // Objects, arrays and JsonNull items are skipped, and numbers and Booleans keep
                // their text. So [1,"a",null,{}] gives ["1","a"].
                if (primitive !is JsonNull) {
                    s = primitive.content
                }
            }
            if (s != null) {
                list.add(s)
            }
        }
        return list
    }
    return emptyList()
}

fun asBoolean(element: JsonElement?): Boolean {
    // A missing element, a non-primitive, JsonNull, or a primitive that is not a Boolean gives
    // false.
    val primitive = element as? JsonPrimitive
    if (primitive != null) {
        // booleanOrNull returns null for content that is not a Boolean, so that case reaches the
        // false return below.
        val value = primitive.booleanOrNull
        if (value != null) {
            return value
        }
    }
    return false
}

fun asInt(element: JsonElement?): Int? {
    // Returns null for a missing element, a non-primitive or JsonNull.
    val primitive = element as? JsonPrimitive
    if (primitive != null) {
        var s: String? = null
        if (primitive !is JsonNull) {
            s = primitive.content
        }
        if (s != null) {
            // Parses the primitive's text, so both 7 and "7" give 7, while "3.5" or values outside
            // the Int range give null.
            return s.toIntOrNull()
        }
    }
    return null
}

fun asString(element: JsonElement?): String {
    // Any primitive except JsonNull returns its text, so 5 becomes "5" and true becomes "true".
    val primitive = element as? JsonPrimitive
    var s: String? = null
    if (primitive != null) {
        if (primitive !is JsonNull) {
            s = primitive.content
        }
        if (s != null) {
            return s
        }
    }
    // A missing element, an object, an array or JsonNull all give "", which the editors show as an
    // empty field.
    return ""
}
