// The app's small shared UI parts: the labels and icons its screens pass to widgets (composable
// lambdas), the arrangements it lays rows and columns out with, its icon button and its error
// dialog.
package unnamed

/** A label (a text) or, when [icon] is set, an icon whose meaning word is [text]. */
class PartContent(private val text: String, private val icon: String?) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else if (icon != null) {
            IconKit.icon(VectorIcon(icon, emptyList()), text, null, ColorValue.Gray, c, 48, 4)
        } else {
            TextKit.text(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 131070)
        }
        return Unit
    }
}

private fun label(key: Int, text: String): ComposableContent = ComposableContent(key, false, PartContent(text, null))

private fun icon(key: Int, name: String, meaning: String): ComposableContent = ComposableContent(key, false, PartContent(meaning, name))

/** The editor's error dialog: the message, with an OK button in the accent colour that runs onDismiss. */
fun ComposeHelpers.errorDialog(message: String, accent: Long, onDismiss: ActionCallback, composer: Composer, changed: Int) {
    val ok = ComposableContent(1801, true, { c: Composer, _: Int -> TextKit.text("OK", null, accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 0) })
    val confirm = ComposableContent(1802, true, { c: Composer, _: Int -> ButtonKit.textButton(onDismiss, null, true, null, null, null, ok, c, 0, 0) })
    val text = ComposableContent(1803, true, { c: Composer, _: Int -> TextKit.text(message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 0) })
    Containers.alertDialog(onDismiss, confirm, null, null, null, text, null, 0L, 0L, 0L, 0L, null, composer, 0)
}

object UiParts {
    @JvmField val topArrangement: Arrangement = Arrangements.top
    @JvmField val startArrangement: Arrangement = Arrangements.start
    @JvmField val centerArrangement: Arrangement = Arrangements.center

    @JvmField val firstTabLabel = label(-1450112001, "Summary")
    @JvmField val secondTabLabel = label(-1450112002, "Individual")
    @JvmField val addRowLabel = label(-1450112003, "Add row")
    @JvmField val addColumnLabel = label(-1450112004, "Add column")
    @JvmField val addOptionContent = label(-1450112005, "Add option")
    @JvmField val confirmDialogTitle = label(-1450112006, "Delete this form?")
    @JvmField val confirmDialogText = label(-1450112007, "The form and all its responses will be deleted.")
    @JvmField val accountDialogTitle = label(-1450112008, "Account")
    @JvmField val pointsField = label(-1450112009, "Points")
    @JvmField val numberAnswerField = label(-1450112010, "Correct number")
    @JvmField val textAnswerField = label(-1450112011, "Correct answer")
    @JvmField val minLabelField = label(-1450112012, "Label at the start")
    @JvmField val maxLabelField = label(-1450112013, "Label at the end")
    @JvmField val patternField = label(-1450112014, "Pattern (regular expression)")
    @JvmField val patternMessageField = label(-1450112015, "Message when the pattern does not match")
    @JvmField val descriptionLabel = label(-1450112016, "Section description")
    @JvmField val formTitleField = label(-1450112017, "Form title")
    @JvmField val formDescriptionField = label(-1450112018, "Form description")
    @JvmField val confirmMessageField = label(-1450112019, "Confirmation message")
    @JvmField val addQuestionLabel = label(-1450112020, "Add question")
    @JvmField val questionsTabLabel = label(-1450112021, "Questions")
    @JvmField val responsesTabLabel = label(-1450112022, "Responses")
    @JvmField val settingsTabLabel = label(-1450112023, "Settings")
    @JvmField val saveLabel = label(-1450112024, "Save")
    @JvmField val publishLabel = label(-1450112025, "Publish")
    @JvmField val unpublishLabel = label(-1450112026, "Unpublish")
    @JvmField val copyLinkLabel = label(-1450112027, "Copy link")
    @JvmField val retryLabel = label(-1450112028, "Try again")
    @JvmField val deleteLabel = label(-1450112029, "Delete")
    @JvmField val refreshLabel = label(-1450112030, "Refresh")
    @JvmField val refreshingLabel = label(-1450112031, "Refreshing\u2026")
    @JvmField val cancelLabel = label(-1450112032, "Cancel")
    @JvmField val closeLabel = label(-1450112033, "Close")

    @JvmField val decreaseIcon = icon(-1450112101, "Filled.Remove", "Lower the maximum")
    @JvmField val increaseIcon = icon(-1450112102, "Filled.Add", "Raise the maximum")
    @JvmField val removeRowIcon = icon(-1450112103, "Filled.Close", "Remove row")
    @JvmField val removeColumnIcon = icon(-1450112104, "Filled.Close", "Remove column")
    @JvmField val moveUpIcon = icon(-1450112105, "Filled.KeyboardArrowUp", "Move up")
    @JvmField val moveDownIcon = icon(-1450112106, "Filled.KeyboardArrowDown", "Move down")
    @JvmField val deleteIcon = icon(-1450112107, "Filled.Delete", "Delete question")
    @JvmField val removeOptionIcon = icon(-1450112108, "Filled.Close", "Remove option")
    @JvmField val typeMenuIcon = icon(-1450112109, "Filled.ArrowDropDown", "\u25be")
    @JvmField val backIcon = icon(-1450112110, "Filled.ArrowBack", "Back")
    @JvmField val shareIcon = icon(-1450112111, "Filled.Share", "Share link")
    @JvmField val moreIcon = icon(-1450112112, "Filled.MoreVert", "More")
    @JvmField val addIcon = icon(-1450112113, "Filled.Add", "New form")

    /**
     * A clickable icon. By the default mask, bit 1 leaves the modifier out and bit 2 leaves enabled at
     * its default, true. No caller gives colors; the icon keeps its own tint.
     */
    @JvmStatic fun iconButton(onClick: ActionCallback, modifier: UiModifier?, enabled: Boolean, colors: Any?, icon: BiCallback, composer: Composer, changed: Int, mask: Int) {
        composer.startRestartGroup(1893615273)
        val dirty = changed or (if (composer.changedInstance(onClick)) 4 else 2) or (if (composer.changed(enabled)) 256 else 128)
        if ((dirty and 0x183) == 130 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val shown = if (Widgets.given(mask, 1)) modifier else ModifierRoot.INSTANCE
            val usable = enabled || !Widgets.given(mask, 2)
            Widgets.button(composer, 1, "IconButton", onClick, shown, usable, icon)
        }
        val restartScope = composer.endRestartGroup()
        restartScope.updateScope = { scopeComposer: Composer, _: Int -> iconButton(onClick, modifier, enabled, colors, icon, scopeComposer, changed, mask) }
    }
}

/**
 * Opens a layout node (Column, Row or Box by its policy) as the compiled code does: a reusable node
 * group, the node made or reused, then its policy, locals, key hash and modifier set.
 * composer.end(true) closes it.
 */
internal fun openLayout(composer: Composer, policy: MeasurePolicy, modifier: UiModifier) {
    val keyHash = composer.compoundKeyHash
    val locals = composer.currentCompositionLocalMap()
    val materialized = ComposeHelpers.materializeModifier(composer, modifier)
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(NodeOps.nodeFactory)
    } else {
        composer.useNode()
    }
    Updaters.set(composer, NodeOps.setMeasurePolicy, policy)
    Updaters.set(composer, NodeOps.setLocals, locals)
    if (composer.inserting || composer.rememberedValue() != keyHash) {
        KeyHashes.update(keyHash, composer, keyHash, NodeOps.setKeyHash)
    }
    Updaters.set(composer, NodeOps.setModifier, materialized)
}

/** A remembered callback: the one stored in the next slot, or the one made now when inputs changed. */
internal inline fun <T> rememberCallback(composer: Composer, inputsChanged: Boolean, make: () -> T): T {
    var cached = composer.rememberedValue()
    if (inputsChanged || cached == Slots.EMPTY) {
        cached = make()
        composer.updateRememberedValue(cached)
    }
    @Suppress("UNCHECKED_CAST")
    return cached as T
}

/** A text with the given colour (0 default), size in sp (0 default) and weight (null default). */
internal fun styledText(text: String, modifier: UiModifier?, color: Long, size: Int, weight: FontWeight?, composer: Composer) {
    TextKit.text(text, modifier, color, if (size == 0) 0L else TextUnits.sp(size), weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
}

/** A JSON array's items, under the name FormBuilderKt reads them by (the array's own is private). */
val kotlinx.serialization.json.JsonArray.content: List<kotlinx.serialization.json.JsonElement>
    get() = this
