// The respondent's answer callbacks and small content lambdas that QuestionContent builds: each writes
// one answer, by the question's id, into the answers map the respondent screen submits.
package unnamed

@Suppress("UNCHECKED_CAST")
private fun store(answers: Map<*, *>, state: QuestionDraft, value: Any?) {
    (answers as MutableMap<String, Any?>)[state.id] = value
}

/**
 * Chooses an option: 0 the choice row, 1 its radio button; 2 a dropdown entry, which also closes the
 * dropdown's menu.
 */
class OptionSelect private constructor(
    private val index: Int, private val answers: Map<*, *>, private val state: QuestionDraft, private val option: String, private val expanded: MutableValue<Any?>?
) : ActionCallback {
    constructor(answers: Map<*, *>, state: QuestionDraft, option: String, index: Int) : this(index, answers, state, option, null)
    constructor(answers: Map<*, *>, state: QuestionDraft, option: String, expanded: MutableValue<Any?>, index: Int) : this(index, answers, state, option, expanded)

    override fun invoke(): Any? {
        when (index) {
            0, 1 -> store(answers, state, option)
            2 -> {
                store(answers, state, option)
                expanded!!.value = false
            }
            else -> throw IllegalArgumentException("no option select $index")
        }
        return Unit
    }
}

/** Stores the typed text as it stands: 0 a long text, 1 any other text, 2 a number (the server reads it). */
class TextAnswerUpdate(@Suppress("UNUSED_PARAMETER") index: Int, private val state: QuestionDraft, private val answers: Map<*, *>) : ValueCallback {
    override fun invoke(value: Any?): Any? {
        store(answers, state, value as String)
        return Unit
    }
}

/** Stores a chosen step as an Int: 0 a scale step's column, 1 its radio button, 2 a rating star. */
class IntAnswerUpdate(private val answers: Map<*, *>, private val state: QuestionDraft, private val value: Int, @Suppress("UNUSED_PARAMETER") index: Int) : ActionCallback {
    override fun invoke(): Any? {
        store(answers, state, value)
        return Unit
    }
}

/** Adds the option to, or removes it from, a new list of the checked options, stored as the answer. */
class CheckboxToggle(private val answers: Map<*, *>, private val state: QuestionDraft, private val checkedOptions: List<*>, private val option: String) : ValueCallback {
    override fun invoke(value: Any?): Any? {
        val checked = ArrayList<Any?>(checkedOptions)
        checked.remove(option)
        if (value == true) {
            checked.add(option)
        }
        store(answers, state, checked)
        return Unit
    }
}

/** The dropdown's button label: the current answer, or "Choose…" while there is none. */
class DropdownLabel(private val answer: String, @Suppress("UNUSED_PARAMETER") index: Int) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            styledText(if (answer.isEmpty()) "Choose\u2026" else answer, null, 0L, 0, null, c)
        }
        return Unit
    }
}

/** The dropdown's menu (index 2): one entry per option; choosing one stores it and closes the menu. */
class ComposableBlock(private val state: QuestionDraft, private val answers: Map<*, *>, private val expanded: MutableValue<Any?>, @Suppress("UNUSED_PARAMETER") index: Int) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            for (option in state.options) {
                val invalid = c.changedInstance(answers) or c.changedInstance(state) or c.changed(option)
                val onPick = rememberCallback(c, invalid) { OptionSelect(answers, state, option, expanded, 2) }
                Menus.item(option, onPick, c, 0)
            }
        }
        return Unit
    }
}
