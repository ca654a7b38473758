// The home screen's parts (FormPreviewPane): the top bar, the new-form button, the list of the
// owner's forms with each row's menu, and the buttons of the delete confirmation.
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.a as Padding
import androidx.compose.foundation.layout.b as Size
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Built once at file level and shared by every render of HomeContent's empty state.
 */
private val emptyFormsIcon = VectorIcon("Filled.NoteAdd", emptyList())

/** "My forms" on the accent colour, with the profile avatar. */
class HomeTopBar(private val accent: Long, private val user: UserProfile?, private val onUserAction: ValueCallback) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // When the changed flags masked with 0x11 equal 16 and the composer reports it may skip,
        // the previous output is kept and nothing below runs.
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            val modifier = Padding.i(androidx.compose.foundation.a.a(Size.c(ModifierRoot.INSTANCE, 1.0F), accent, null), 16.0F, 8.0F)
            // Opens the row that c.end(true) closes after the profile header; the title takes
            // RowScopeRef.weighted(), so it fills the space left by the avatar.
            openLayout(c, RowLayout.measurePolicy(UiParts.startArrangement, Alignments.centerVertically, c, 48), modifier)
            styledText("My forms", RowScopeRef.weighted(), ColorValue.White, 20, FontWeights.titleWeight, c)
            // The avatar and its menu live in ProfileHeader; menu choices such as "signOut" or a
            // colour come back through onUserAction.
            ProfileHeader(accent, user, onUserAction, c, 0)
            c.end(true)
        }
        return Unit
    }
}

/** The floating "New form" button. */
class HomeFab(private val onCreate: ActionCallback, private val accent: Long) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.foundation.a.a(ModifierRoot.INSTANCE, accent, Shapes.rounded(16.0F))
            // onCreate is passed straight through, not remembered, so every render hands the
            // button the instance this renderer holds.
            Buttons.button(onCreate, modifier, true, null, null, null, null, UiParts.addIcon, c, 0, 120)
        }
        return Unit
    }
}

/**
 * The list: the error with a way to try again, a spinner until the forms arrive, the empty state, or
 * one row per form.
 */
class HomeContent(
    private val onOpen: ValueCallback, private val accent: Long, private val coroutineScope: CoroutineScope, private val formsState: AnyState,
    private val errorState: AnyState, private val actionState: AnyState, private val confirmTargetState: AnyState
) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            // The scope argument must be the scaffold's PaddingValues, or this cast throws; only
            // its top inset is used, so the list starts below the top bar.
            val padding = scope as PaddingValues
            val modifier = Padding.l(Size.c, 12.0F, padding.top, 12.0F, 0.0F, 0)
            openLayout(c, ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, c, 0), modifier)
            // Reading both states here means a change to either recomposes this content.
            val error = errorState.value as String?
            val forms = formsState.value as List<*>?
            if (error != null) {
                // Each branch has its own replaceable group key, and the empty group on the other
                // side keeps the slot structure the same shape.
                c.startReplaceableGroup(-1322087001)
                styledText(error, null, ComposeKit.color(4291178274L), 14, null, c)
                // The retry callback is rebuilt only when the coroutineScope instance changes;
                // formsState and errorState are not part of the key.
                val retry = rememberCallback(c, c.changedInstance(coroutineScope)) { RetryLoadAction(coroutineScope, formsState, errorState) }
                ButtonKit.textButton(retry, null, false, null, null, null, UiParts.retryLabel, c, 805306368, 510)
                c.end(false)
            } else {
                c.startReplaceableGroup(-1322087002)
                c.end(false)
            }
            // A null list means the forms have not arrived; the spinner shows only while there is
            // no error, so a failed first load shows just the error and its retry button.
            if (forms == null) {
                c.startReplaceableGroup(-1322087003)
                if (error == null) {
                    openLayout(c, BoxLayout.measurePolicy(Alignments.center, false), Size.c)
                    Progress.circular(null, accent, 0.0F, 0L, 0, c, 0)
                    c.end(true)
                }
                c.end(false)
            } else if (forms.isEmpty()) {
                c.startReplaceableGroup(-1322087004)
                showEmptyState(emptyFormsIcon, "No forms yet", "Tap New form to make your first one.", c, 0)
                c.end(false)
            } else {
                c.startReplaceableGroup(-1322087005)
                // Every element is cast to FormSummary; any other element throws
                // ClassCastException.
                for (form in forms) {
                    val summary = form as FormSummary
                    // Keyed by id, so a row's remembered callbacks never serve another form.
                    c.startReplaceableGroup(summary.id.hashCode())
                    FormRow(summary, onOpen, accent, actionState, confirmTargetState, c, 0)
                    c.end(false)
                }
                c.end(false)
            }
            c.end(true)
        }
        return Unit
    }
}

/** One form: its title and state (a tap opens it), and a menu offering to delete it. */
fun FormRow(summary: FormSummary, onOpen: ValueCallback, accent: Long, actionState: AnyState, confirmTargetState: AnyState, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1322087100)
    // Bit 4 marks summary as changed (2 if not), bit 32 marks onOpen as changed (16 if not);
    // accent and the two states are not tracked here.
    val dirty = changed or (if (composer.changed(summary)) 4 else 2) or (if (composer.changedInstance(onOpen)) 32 else 16)
    // Masked with 0x13 the value is 18 only when summary and onOpen are both unchanged; with
    // summary changed it is 16, so the row recomposes.
    if ((dirty and 0x13) == 18 && composer.skipping()) {
        composer.skipToGroupEnd()
    } else {
        val root = ModifierRoot.INSTANCE
        val rowModifier = Padding.j(androidx.compose.foundation.a.a(Size.c(root, 1.0F), ColorValue.White, Shapes.rounded(10.0F)), 0.0F, 4.0F, 1)
        openLayout(composer, RowLayout.measurePolicy(UiParts.startArrangement, Alignments.centerVertically, composer, 48), rowModifier)
        // The open callback is rebuilt when onOpen (bits 0x70 equal 32) or summary (bits 0xe equal
        // 4) has changed.
        val open = rememberCallback(composer, (dirty and 0x70) == 32 || (dirty and 0xe) == 4) { FormRowAction(summary.id, onOpen, actionState, confirmTargetState, 0) }
        val textModifier = Padding.h(androidx.compose.foundation.selection.b.b(RowScopeRef.weighted(), false, open), 12.0F)
        openLayout(composer, ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, composer, 0), textModifier)
        // A blank title shows "Untitled form" instead of an empty line.
        styledText(summary.title.ifBlank { "Untitled form" }, null, 0L, 16, FontWeights.titleWeight, composer)
        // 1 gives "1 response"; 0 gives "0 responses" and 5 gives "5 responses".
        val count = if (summary.responseCount == 1) "1 response" else "${summary.responseCount} responses"
        // For example "Published · 3 responses" in the accent colour, or "Draft · 0 responses" in
        // grey.
        styledText((if (summary.published) "Published" else "Draft") + " \u00b7 " + count, null, if (summary.published) accent else ColorValue.Gray, 13, null, composer)
        // Closes the text column; the box opened next holds the menu button and the dropdown.
        composer.end(true)
        openLayout(composer, BoxLayout.measurePolicy(Alignments.topStart, false), root)
        // Rebuilt only when summary changes, since this action never uses onOpen.
        val openMenu = rememberCallback(composer, (dirty and 0xe) == 4) { FormRowAction(summary.id, onOpen, actionState, confirmTargetState, 1) }
        UiParts.iconButton(openMenu, null, false, null, UiParts.moreIcon, composer, 196608, 30)
        // The key is always false, so the close callback is made once and then kept.
        val closeMenu = rememberCallback(composer, false) { StateSetter(actionState, 13) }
        // A menu is open only for the row whose id equals actionState.value; that state holds one
        // id, so at most one row menu is open.
        Menus.dropdown(actionState.value == summary.id, closeMenu, null, 0L, null, null, null, 0L, 0.0F,
            ComposeCache.lambda(-1322087101, FormRowMenuItems(summary.id, onOpen, actionState, confirmTargetState), composer), composer, 48, 2044)
        // These two ends close the box and then the row, in the reverse of the order they were
        // opened.
        composer.end(true)
        composer.end(true)
    }
    val restartScope = composer.endRestartGroup()
    // When state read in this row changes, the composer calls FormRow again with the same
    // arguments.
    restartScope.updateScope = { scopeComposer: Composer, _: Int -> FormRow(summary, onOpen, accent, actionState, confirmTargetState, scopeComposer, changed) }
}

/** A form row's menu: "Delete" asks for confirmation. */
class FormRowMenuItems(private val formId: String, private val onOpen: ValueCallback, private val actionState: AnyState, private val confirmTargetState: AnyState) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            // Rebuilt only when formId changes.
            val delete = rememberCallback(c, c.changed(formId)) { FormRowAction(formId, onOpen, actionState, confirmTargetState, 2) }
            Menus.item("Delete", delete, c, 0)
        }
        return Unit
    }
}

/** 0 opens the form, 1 opens its row menu, 2 closes the menu and asks to confirm deleting it. */
class FormRowAction(
    private val formId: String, private val onOpen: ValueCallback, private val actionState: AnyState, private val confirmTargetState: AnyState, private val index: Int
) : ActionCallback {
    override fun invoke(): Any? {
        when (index) {
            0 -> onOpen.invoke(formId)
            // Storing the id opens this row's dropdown, which compares actionState with
            // summary.id.
            1 -> actionState.value = formId
            2 -> {
                // The menu is cleared before the confirm target is set, so the dropdown closes as
                // the delete dialog opens.
                actionState.value = null
                confirmTargetState.value = formId
            }
            else -> throw IllegalArgumentException("no row action $index")
        }
        return Unit
    }
}

/** Loads the forms again after a failure. */
class RetryLoadAction(private val scope: CoroutineScope, private val formsState: AnyState, private val errorState: AnyState) : ActionCallback {
    override fun invoke(): Any? {
        // Returns at once; loadForms runs later in the given scope.
        scope.launch { loadForms(formsState, errorState) }
        return Unit
    }
}

/**
 * A dialog's confirm button. Delete shape (form id, ...): deletes the form on the server and drops it
 * from the list. Account shape (0, ...): fetches the account again ("Refresh"), disabled while busy.
 */
class ConfirmButtonContent private constructor(
    private val formId: String?, private val index: Int, private val scope: CoroutineScope, private val firstState: AnyState, private val secondState: AnyState,
    private val errorState: AnyState?, private val value: ProfileDialogData?, private val context: Context?
) : ComposableRenderer {
    /**
     * Delete shape: index is -1 and there are no dialog data or context, so render takes the
     * formId branch.
     */
    constructor(formId: String, scope: CoroutineScope, confirmTargetState: AnyState, formsState: AnyState, errorState: AnyState) :
        this(formId, -1, scope, confirmTargetState, formsState, errorState, null, null)
    /**
     * Account shape: formId is null, so render takes the refresh branch; firstState is the busy
     * flag and secondState is the dialog state.
     */
    constructor(index: Int, scope: CoroutineScope, busyState: AnyState, dialogState: AnyState, value: ProfileDialogData, context: Context) :
        this(null, index, scope, busyState, dialogState, null, value, context)

    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else if (formId != null) {
            // The delete constructor always supplies errorState, so the !! holds on this branch.
            val delete = rememberCallback(c, c.changed(formId)) { DeleteFormAction(formId, this.scope, firstState, secondState, errorState!!) }
            ButtonKit.textButton(delete, null, false, null, null, null, UiParts.deleteLabel, c, 805306368, 510)
        } else {
            // Only an exact true counts as busy; null or false leaves the button enabled.
            val busy = firstState.value == true
            // The states are handed over as dialog state, then busy state, which is the order
            // RefreshAccountAction expects.
            val refresh = rememberCallback(c, c.changed(value)) { RefreshAccountAction(this.scope, context!!, secondState, firstState, value!!) }
            ButtonKit.textButton(refresh, null, !busy, null, null, null, if (busy) UiParts.refreshingLabel else UiParts.refreshLabel, c, 805306368, 506)
        }
        return Unit
    }
}

/** Deletes the form on the server, then drops it from the list; a failure is shown as the error. */
class DeleteFormAction(
    private val formId: String, private val scope: CoroutineScope, private val confirmTargetState: AnyState, private val formsState: AnyState,
    private val errorState: AnyState
) : ActionCallback {
    override fun invoke(): Any? {
        // The confirm target is cleared first, so the dialog closes before the request is made.
        confirmTargetState.value = null
        scope.launch {
            // On success the list loses only the matching id; a list that is still null stays
            // null.
            runCatching { FormApi.request("DELETE", "/api/forms/$formId", null) }
                .onSuccess { formsState.value = (formsState.value as List<*>?)?.filter { (it as FormSummary).id != formId } }
                .onFailure { if (it is CancellationException) throw it else errorState.value = "Couldn't delete the form." }
        }
        return Unit
    }
}

/** A dialog's dismiss button: 0 "Cancel" (no form to delete), 2 "Close" (no account dialog). */
class DismissButtonContent(private val state: AnyState, private val index: Int) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            // Only 0 and 2 are accepted; any other index throws.
            val label = when (index) {
                0 -> UiParts.cancelLabel
                2 -> UiParts.closeLabel
                else -> throw IllegalArgumentException("no dismiss button $index")
            }
            // Key false: the callback is created once; the same setter on state dismisses both
            // dialogs.
            val dismiss = rememberCallback(c, false) { StateSetter(state, 13) }
            ButtonKit.textButton(dismiss, null, false, null, null, null, label, c, 805306368, 510)
        }
        return Unit
    }
}
