// The editor's parts (FormEditor): the top bar (back, save, publish, share, profile) and the content
// with its three tabs: the questions, the responses and the settings.
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.a as Padding
import androidx.compose.foundation.layout.b as Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Back, the title, Save, Publish or Unpublish, the share button and the profile avatar. */
class EditorTopBar(
    private val accent: Long, private val savingState: AnyState, private val coroutineScope: CoroutineScope, private val formId: String,
    private val onBack: ActionCallback, private val fields: FieldList, private val titleState: AnyState, private val descriptionState: AnyState,
    private val settingsState: AnyState, private val tokenState: AnyState, private val publishedState: AnyState, private val user: UserProfile?,
    private val onUserAction: ValueCallback, private val errorState: AnyState
) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // When the change flags show no new inputs (the 0x11 bits equal 16) and the composer
        // allows skipping, the last output is kept and none of the bar is built again.
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            // The context is read from the composition so that the share callback can start an
            // activity, and it keys that callback at 232 so a new context gives a new callback.
            val context = c.consume(AndroidLocals.context) as Context
            val modifier = Padding.i(androidx.compose.foundation.a.a(Size.c(ModifierRoot.INSTANCE, 1.0F), accent, null), 4.0F, 4.0F)
            openLayout(c, RowLayout.measurePolicy(UiParts.startArrangement, Alignments.centerVertically, c, 48), modifier)
            UiParts.iconButton(onBack, null, false, null, UiParts.backIcon, c, 196608, 30)
            styledText("Edit form", RowScopeRef.weighted(), ColorValue.White, 18, FontWeights.titleWeight, c)
            // Only a stored true counts as saving, so null or any other value leaves Save and
            // Publish enabled; while a save runs both are disabled.
            val saving = savingState.value == true
            // The SaveAction is built again only when formId changes; otherwise the one built in
            // an earlier composition is kept, with the bar it was given.
            val save = rememberCallback(c, c.changed(formId)) { SaveAction(this, null) }
            ButtonKit.textButton(save, null, !saving, null, null, null, UiParts.saveLabel, c, 805306368, 506)
            // Null means the published state is not known yet, and then no publish button is shown
            // at all.
            val published = publishedState.value as Boolean?
            if (published != null) {
                // The two branches use different group keys and each opens and closes its own
                // group, so the composer can tell them apart when published turns from null to a
                // value.
                c.startReplaceableGroup(-1733004001)
                // Keyed on published as well, so after a publish flips the state the action flips
                // too: with published true the button unpublishes by saving false, and with false
                // it saves true.
                val publish = rememberCallback(c, c.changed(formId) or c.changed(published)) { SaveAction(this, !published) }
                ButtonKit.textButton(publish, null, !saving, null, null, null, if (published) UiParts.unpublishLabel else UiParts.publishLabel, c, 805306368, 506)
                c.end(false)
            } else {
                c.startReplaceableGroup(-1733004002)
                c.end(false)
            }
            val share = rememberCallback(c, c.changedInstance(context)) { ShareLinkAction(context, tokenState, 0) }
            // Sharing is enabled only once the token is not blank, since the link is built from
            // it.
            UiParts.iconButton(share, null, (tokenState.value as String).isNotBlank(), null, UiParts.shareIcon, c, 196608, 26)
            ProfileHeader(accent, user, onUserAction, c, 0)
            // Closes the row opened at 216, after the profile header as its last child.
            c.end(true)
        }
        return Unit
    }

    /** Saves the form, and with [publish] set publishes or unpublishes it; saving is shown meanwhile. */
    class SaveAction(private val bar: EditorTopBar, private val publish: Boolean?) : ActionCallback {
        override fun invoke(): Any? {
            // Saving is set before the coroutine starts, so the buttons disable at once, and it
            // goes back to false only after saveForm returns.
            bar.savingState.value = true
            bar.coroutineScope.launch {
                // A null publish saves the form without changing whether it is published.
                saveForm(bar.formId, bar.fields, bar.titleState, bar.descriptionState, bar.settingsState, bar.tokenState, bar.publishedState, bar.errorState, publish)
                bar.savingState.value = false
            }
            return Unit
        }
    }
}

/** 0: shares the fill link through the system's share sheet; 1: copies it to the clipboard. */
class ShareLinkAction(private val context: Context, private val tokenState: AnyState, private val index: Int) : ActionCallback {
    override fun invoke(): Any? {
        // The link is built from the token at the moment of the tap, not when the callback was
        // made.
        val link = buildFillUrl(tokenState)
        when (index) {
            0 -> {
                // A plain-text send carrying the link, wrapped in a chooser so the user picks the
                // app.
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                val chooser = Intent.createChooser(send, "Share form link")
                context.startActivity(chooser)
            }
            // Index 1 puts the link on the clipboard as plain text instead of sharing it.
            1 -> (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Form link", link))
            else -> throw IllegalArgumentException("no link action $index")
        }
        return Unit
    }
}

/** Edits the form's field list at one index: 0 replaces the field, 1 moves it by the step given. */
class FieldListAction(private val fields: FieldList, private val index: Int, private val kind: Int) : ValueCallback {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The index is fixed when the callback is built; the card's new field replaces the old
            // one at that position.
            0 -> fields[index] = value as FormField
            1 -> {
                // A move is a remove then an insert at index plus step: with [a,b,c,d], index 1
                // and step 1, b is removed to give [a,c,d] and put back at 2, giving [a,c,b,d].
                val moved = fields.removeAt(index)
                fields.add(index + (value as Int), moved)
            }
            else -> throw IllegalArgumentException("no field list edit $kind")
        }
        return Unit
    }
}

/** Deletes the question at one index. */
class FieldDeleteAction(private val fields: FieldList, private val index: Int) : ActionCallback {
    override fun invoke(): Any? {
        // The index was fixed when the callback was built, so it must still match the question's
        // position.
        fields.removeAt(index)
        return Unit
    }
}

/** Adds a question of one type at the end and closes the add menu. */
class AddQuestionAction(private val fields: FieldList, private val type: String, private val menuState: AnyState) : ActionCallback {
    override fun invoke(): Any? {
        // The menu is closed first, then the new question is appended to the end of the list.
        menuState.value = false
        fields.add(newQuestion(type))
        return Unit
    }
}

/** The add-question menu: one item per question type. */
class AddQuestionItems(private val fields: FieldList, private val menuState: AnyState) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            c.startReplaceableGroup(-1733004101)
            for (type in questionTypes) {
                // Keyed on false, so each item's action is made once and kept for that position in
                // the loop.
                val add = rememberCallback(c, false) { AddQuestionAction(fields, type.id as String, menuState) }
                Menus.item(type.label as String, add, c, 0)
            }
            c.end(false)
        }
        return Unit
    }
}

/**
 * The editor's body: a spinner until the form is loaded, then the tabs. Questions: the form's title
 * and description, a card per question and "Add question". Responses: ResponsesList. Settings: quiz
 * mode, collecting email, the confirmation message and the fill link to copy.
 */
class EditorContent(
    private val accent: Long, private val formId: String, private val fields: FieldList, private val publishedState: AnyState, private val pageState: AnyState,
    private val responseCountState: AnyState, private val loadedState: AnyState, private val savingState: AnyState, private val coroutineScope: CoroutineScope,
    private val titleState: AnyState, private val descriptionState: AnyState, private val settingsState: AnyState, private val quiz: Boolean,
    private val addMenuState: AnyState, private val context: Context, private val tokenState: AnyState
) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            val root = ModifierRoot.INSTANCE
            val padding = scope as PaddingValues
            // The column takes 12 on each side and the scaffold's top padding.
            openLayout(c, ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, c, 0), Padding.l(Size.c, 12.0F, padding.top, 12.0F, 0.0F, 0))
            // The spinner stays until loadedState holds exactly true, which only a successful load
            // sets.
            if (loadedState.value != true) {
                c.startReplaceableGroup(-1733004201)
                openLayout(c, BoxLayout.measurePolicy(Alignments.center, false), Size.c)
                Progress.circular(null, accent, 0.0F, 0L, 0, c, 0)
                c.end(true)
                // Two ends: the first closes the box, the second the spinner's group.
                c.end(false)
            } else {
                c.startReplaceableGroup(-1733004202)
                // The stored page picks the tab: 0 questions, 1 responses, anything else settings.
                val page = (pageState.value as Number).toInt()
                openLayout(c, RowLayout.measurePolicy(UiParts.startArrangement, Alignments.centerVertically, c, 48), Padding.j(root, 0.0F, 8.0F, 1))
                val tabModifier = Padding.l(root, 0.0F, 0.0F, 8.0F, 0.0F, 11)
                val labels = listOf(UiParts.questionsTabLabel, UiParts.responsesTabLabel, UiParts.settingsTabLabel)
                labels.forEachIndexed { i, label ->
                    val select = rememberCallback(c, false) { StateSetter(pageState, 18 + i) }
                    Buttons.chip(page == i, select, label, tabModifier, false, null, null, null, null, c, 0, 4080)
                }
                val responses = (responseCountState.value as Number).toInt()
                // The response count appears beside the tabs only when at least one response
                // exists.
                if (responses > 0) styledText("$responses", null, accent, 12, FontWeights.bold, c)
                c.end(true)
                // The saving note sits above whichever page is shown.
                if (savingState.value == true) styledText("Saving\u2026", null, ColorValue.Gray, 12, null, c)
                when (page) {
                    0 -> questionsPage(c)
                    1 -> {
                        c.startReplaceableGroup(-1733004203)
                        ResponsesList(formId, accent, publishedState.value == true, fields, c, 0)
                        c.end(false)
                    }
                    else -> settingsPage(c)
                }
                c.end(false)
            }
            c.end(true)
        }
        return Unit
    }

    private fun questionsPage(c: Composer) {
        c.startReplaceableGroup(-1733004204)
        val fill = Size.c(ModifierRoot.INSTANCE, 1.0F)
        val titleChange = rememberCallback(c, false) { TextStateUpdate(titleState) }
        TextFields.outlined(titleState.value as String, titleChange, fill, false, null, UiParts.formTitleField, null, null, null, null, true, 0, 0, null, null, c, 0, 0, 8257464)
        val descriptionChange = rememberCallback(c, false) { TextStateUpdate(descriptionState) }
        TextFields.outlined(descriptionState.value as String, descriptionChange, fill, false, null, UiParts.formDescriptionField, null, null, null, null, false, 0, 0, null, null, c, 0, 0,
            8257464)
        // The size is read once, so every card in this pass is given the same count.
        val count = fields.size
        for (index in 0 until count) {
            val field = fields[index]
            // Keyed by the question's id, so a card's remembered state stays with its question when
            // questions move or go.
            c.startReplaceableGroup(field.id.hashCode())
            // True when this question sits at another index than in the last composition under the
            // same key, for example moved from 3 to 2; the three callbacks below are then built
            // again with the new index, so they edit the question where it now is.
            val moved = c.changed(index)
            val onChange = rememberCallback(c, moved) { FieldListAction(fields, index, 0) }
            val onMove = rememberCallback(c, moved) { FieldListAction(fields, index, 1) }
            val onDelete = rememberCallback(c, moved) { FieldDeleteAction(fields, index) }
            QuestionCard(field, index, count, accent, quiz, fields, onChange, onMove, onDelete, c, 0)
            c.end(false)
        }
        openLayout(c, BoxLayout.measurePolicy(Alignments.topStart, false), Padding.j(ModifierRoot.INSTANCE, 0.0F, 8.0F, 1))
        // Index 11 opens the add menu and 12 closes it, as StateSetter maps them.
        val openMenu = rememberCallback(c, false) { StateSetter(addMenuState, 11) }
        Buttons.outlined(openMenu, UiParts.addQuestionLabel, null, false, null, null, null, null, null, c, 54, 2044)
        val closeMenu = rememberCallback(c, false) { StateSetter(addMenuState, 12) }
        Menus.dropdown(addMenuState.value == true, closeMenu, null, 0L, null, null, null, 0L, 0.0F,
            ComposeCache.lambda(-1733004205, AddQuestionItems(fields, addMenuState), c), c, 48, 2044)
        // The first end closes the box around the button and menu, the second the questions page's
        // group.
        c.end(true)
        c.end(false)
    }

    private fun settingsPage(c: Composer) {
        c.startReplaceableGroup(-1733004206)
        val settings = settingsState.value as JsonObject
        // The quiz checkbox shows the quiz flag given to this content, while its change is written
        // to the "quiz" key of the settings.
        val quizChange = rememberCallback(c, false) { SettingsChange(this, "quiz") }
        CheckboxRow("Quiz: give points and an answer key", quiz, accent, quizChange, c, 0)
        val emailChange = rememberCallback(c, false) { SettingsChange(this, "collectEmail") }
        CheckboxRow("Collect email addresses", asBoolean(settings["collectEmail"]), accent, emailChange, c, 0)
        val messageChange = rememberCallback(c, false) { SettingsChange(this, "confirmMsg") }
        TextFields.outlined(asString(settings["confirmMsg"]), messageChange, Size.c(ModifierRoot.INSTANCE, 1.0F), false, null, UiParts.confirmMessageField, null, null, null, null,
            false, 0, 0, null, null, c, 0, 0, 8257464)
        Layouts.spacer(c, Size.d(ModifierRoot.INSTANCE, 12.0F))
        // The same fill link that Share sends is shown as text above the copy button.
        styledText(buildFillUrl(tokenState), null, ColorValue.Gray, 12, null, c)
        val copy = rememberCallback(c, c.changedInstance(context)) { ShareLinkAction(context, tokenState, 1) }
        ButtonKit.textButton(copy, null, false, null, null, null, UiParts.copyLinkLabel, c, 805306368, 510)
        c.end(false)
    }

    /** Sets one key of the form's settings (a switch's Boolean or a text); Save and Publish send them. */
    class SettingsChange(private val content: EditorContent, private val key: String) : ValueCallback {
        override fun invoke(value: Any?): Any? {
            // A Boolean stays a JSON boolean; any other value is taken as text, such as the
            // confirmation message.
            val entry = if (value is Boolean) JsonPrimitive(value) else JsonPrimitive(value as String)
            // A new JsonObject is stored rather than changing the old one, so the state sees a new
            // value; the key's old entry is replaced, so {"quiz":false} with quiz true becomes
            // {"quiz":true}.
            content.settingsState.value = JsonObject(content.settingsState.value as JsonObject + (key to entry))
            return Unit
        }
    }
}
