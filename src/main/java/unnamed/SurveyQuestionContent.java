/*
 * Renders the editing UI for one question inside a column. The column holds a title field, a
 * description field for sections, and a row with a menu button and dropdown plus move up, move
 * down and delete buttons. Below these come a block chosen by question type, the shared settings,
 * an answer-key section when enabled, the logic editor, and a Required row for questions that are
 * not sections. Edits go out through onAnswer by way of callbacks that capture the question; these
 * callbacks are kept across renders through I() and b0 and rebuilt only when their inputs change.
 * expandedState drives the dropdown, and index together with count limits the move buttons.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyQuestionContent implements ComposableRenderer {

	public final QuestionDraft question;

	/**
	 * Captured by the title, description, option, add-option and required callbacks, and passed to
	 * the dropdown content and to the type-specific editors.
	 */
	public final ValueCallback onAnswer;

	/**
	 * Used only by GridQuestionEditor and by the colours of the required row.
	 */
	public final long accentColor;

	/**
	 * Gates AnswerKeySection, together with the question type being in textAndNumberTypes.
	 */
	public final boolean showValidation;

	/**
	 * Forwarded unchanged to LogicEditor.
	 */
	public final List errors;

	/**
	 * index and count decide which move buttons are enabled; index is also given to the title
	 * field's QuestionOptionsContent.
	 */
	public final int index;

	public final ValueCallback onMove;

	public final int count;

	/**
	 * Handed straight to the delete button without a remembered wrapper.
	 */
	public final ActionCallback onDelete;

	/**
	 * Read as the dropdown's expanded flag and wrapped by the two StateSetterCallbacks of the menu
	 * button and the dropdown.
	 */
	public final MutableValue expandedState;

	public SurveyQuestionContent(QuestionDraft question, ValueCallback onAnswer, long accentColor, boolean showValidation, List errors, int index, ValueCallback onMove, int count, ActionCallback onDelete, MutableValue expandedState) {
		this.question = question;
		this.onAnswer = onAnswer;
		this.accentColor = accentColor;
		this.showValidation = showValidation;
		this.errors = errors;
		this.index = index;
		this.onMove = onMove;
		this.count = count;
		this.onDelete = onDelete;
		this.expandedState = expandedState;
	}

	@Override
	public final Object render(Object scope, Object uiManager, Object renderFlags) {
		ColumnScope scope1 = (ColumnScope)scope;
		Composer uiManager1 = (Composer)uiManager;
		int n = (Integer)renderFlags;
		Arrangement alignment = UiParts.startArrangement;
		VerticalAlignment verticalAlignment = Alignments.centerVertically;
		scope1.getClass();
		// When renderFlags masked with 0x11 equals 16 and z() is true, only N() runs and nothing
		// is emitted. Flags of 16 take this path, while flags of 17 do not.
		if ((n & 0x11) == 16 && uiManager1.z()) {
			uiManager1.N();
		} else {
			BlankModifier modifier = BlankModifier.INSTANCE;
			UiModifier paddedModifier2 = androidx.compose.foundation.layout.a.h(modifier, 12.0f);
			ColumnPolicy policy4 = ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, uiManager1, 0);
			// Every layout node in render is emitted by the same sequence. First the measure
			// policy, P, the locals and the modifier are captured, then W() runs, followed by
			// l(nodeFactory) when O is true or e0() otherwise. Finally the policy, locals and
			// modifier are set, and the key hash is written only when O is true or I() differs
			// from it. Keep these steps in this order when adding nodes.
			int hash2 = uiManager1.P;
			LocalsMap locals2 = uiManager1.m();
			UiModifier paddedModifier2Composed = ComposeHelpers.materializeModifier(uiManager1, paddedModifier2);
			NodeFactory nodeFactory = NodeOps.nodeFactory;
			uiManager1.W();
			if (uiManager1.O) {
				uiManager1.l(nodeFactory);
			} else {
				uiManager1.e0();
			}
			IndexedBody setMeasurePolicy = NodeOps.setMeasurePolicy;
			Updaters.set(uiManager1, setMeasurePolicy, policy4);
			IndexedBody setLocals = NodeOps.setLocals;
			Updaters.set(uiManager1, setLocals, locals2);
			IndexedBody setKeyHash = NodeOps.setKeyHash;
			if (uiManager1.O || !Intrinsics.areEqual(uiManager1.I(), hash2)) {
				KeyHashes.update(hash2, uiManager1, hash2, setKeyHash);
			}
			IndexedBody setModifier = NodeOps.setModifier;
			Updaters.set(uiManager1, setModifier, paddedModifier2Composed);
			QuestionDraft question = this.question;
			String title = question.title;
			String questionType1 = question.type;
			UiModifier widthModifier2 = androidx.compose.foundation.layout.b.c(modifier, 1.0f);
			ValueCallback onAnswer3 = this.onAnswer;
			// Callback pattern used throughout render: the value from I() is reused unless an
			// input reports a change through f, h or d, or the slot holds Slots.EMPTY. In that
			// case a new callback is built and stored with b0.
			boolean bl5 = uiManager1.f(onAnswer3) | uiManager1.h(question);
			Object onTitleChange = uiManager1.I();
			SentinelValue empty = Slots.EMPTY;
			if (bl5 || onTitleChange == empty) {
				// ClickCallback code 9 serves the title; codes 11 and 10 below serve the
				// description and the required row, each built with the same question and
				// onAnswer.
				onTitleChange = new ClickCallback(9, question, onAnswer3);
				uiManager1.b0(onTitleChange);
			}
			int index3 = this.index;
			TextFields.outlined(title, (ValueCallback)onTitleChange, widthModifier2, false, null, null, ComposeCache.lambda(-1208452149, new QuestionOptionsContent(question, index3), uiManager1), null, null, null, true, 0, 0, null, null, uiManager1, 12583296, 12582912, 8257400);
			// Only section questions get the description field, whose text is read from properties
			// under description.
			if (Intrinsics.areEqual(questionType1, "section")) {
				uiManager1.S(-2096871926);
				//Create the description text
				String description = FormBuilderKt.asString((kotlinx.serialization.json.JsonElement)question.properties.get("description"));
				UiModifier descriptionModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.b.c(modifier, 1.0f), 0.0f, 6.0f, 0.0f, 0.0f, 13);
				boolean descriptionChanged = uiManager1.f(onAnswer3) | uiManager1.h(question);
				Object onDescriptionChange = uiManager1.I();
				if (descriptionChanged || onDescriptionChange == empty) {
					onDescriptionChange = new ClickCallback(11, question, onAnswer3);
					uiManager1.b0(onDescriptionChange);
				}
				TextFields.outlined(description, (ValueCallback)onDescriptionChange, descriptionModifier, false, null, UiParts.descriptionLabel, null, null, null, null, false, 0, 0, null, null, uiManager1, 1573248, 0, 8388536);
			} else {
				uiManager1.S(-2096650896);
			}
			// Both branches of the section check call S with their own constant and share this
			// q(false).
			uiManager1.q(false);
			Layouts.spacer(uiManager1, androidx.compose.foundation.layout.b.d(modifier, 8.0f));
			RowPolicy rowPolicy = RowLayout.measurePolicy(alignment, verticalAlignment, uiManager1, 48);
			int rowHash = uiManager1.P;
			LocalsMap rowLocals = uiManager1.m();
			UiModifier rowModifier = ComposeHelpers.materializeModifier(uiManager1, modifier);
			uiManager1.W();
			if (uiManager1.O) {
				uiManager1.l(nodeFactory);
			} else {
				uiManager1.e0();
			}
			Updaters.set(uiManager1, setMeasurePolicy, rowPolicy);
			Updaters.set(uiManager1, setLocals, rowLocals);
			if (uiManager1.O || !Intrinsics.areEqual(uiManager1.I(), rowHash)) {
				KeyHashes.update(rowHash, uiManager1, rowHash, setKeyHash);
			}
			Updaters.set(uiManager1, setModifier, rowModifier);
			LayoutPolicy boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false);
			int boxHash = uiManager1.P;
			LocalsMap boxLocals = uiManager1.m();
			UiModifier boxModifier = ComposeHelpers.materializeModifier(uiManager1, modifier);
			uiManager1.W();
			if (uiManager1.O) {
				uiManager1.l(nodeFactory);
			} else {
				uiManager1.e0();
			}
			Updaters.set(uiManager1, setMeasurePolicy, boxPolicy);
			Updaters.set(uiManager1, setLocals, boxLocals);
			if (uiManager1.O || !Intrinsics.areEqual(uiManager1.I(), boxHash)) {
				KeyHashes.update(boxHash, uiManager1, boxHash, setKeyHash);
			}
			Updaters.set(uiManager1, setModifier, boxModifier);
			// onExpand and onDismiss are checked only against Slots.EMPTY, so each is built once
			// and then reused.
			Object onExpand = uiManager1.I();
			MutableValue expandedState2 = this.expandedState;
			if (onExpand == empty) {
				onExpand = new StateSetterCallback(expandedState2, 21);
				uiManager1.b0(onExpand);
			}
			Buttons.withIcon((ActionCallback)onExpand, ComposeCache.lambda(1615659039, new QuestionButtonContent(question, 3), uiManager1), null, false, UiParts.typeMenuIcon, null, null, null, null, uiManager1, 196662, 2012);
			boolean expanded = (Boolean)expandedState2.getValue();
			Object onDismiss = uiManager1.I();
			if (onDismiss == empty) {
				onDismiss = new StateSetterCallback(expandedState2, 22);
				uiManager1.b0(onDismiss);
			}
			ValueCallback callback = onAnswer3;
			// Question, onAnswer and expandedState are passed to ScaleContent to form the
			// dropdown's content.
			Menus.dropdown(expanded, (ActionCallback)onDismiss, null, 0L, null, null, null, 0L, 0.0f, ComposeCache.lambda(400263073, new ScaleContent(question, callback, expandedState2, 1), uiManager1), uiManager1, 48, 2044);
			uiManager1.q(true);
			Layouts.spacer(uiManager1, RowScopeRef.weighted());
			ValueCallback onMove3 = this.onMove;
			boolean moveUpChanged = uiManager1.f(onMove3);
			Object onMoveUp = uiManager1.I();
			if (moveUpChanged || onMoveUp == empty) {
				onMoveUp = new MoveCallback(onMove3, 0);
				uiManager1.b0(onMoveUp);
			}
			// Move up is enabled only when index > 0, and move down only when index < count - 1.
			// For example, index 0 of 3 enables only move down, and a single question enables
			// neither.
			UiParts.iconButton((ActionCallback)onMoveUp, null, index3 > 0, null, UiParts.moveUpIcon, uiManager1, 196608, 26);
			boolean moveDownChanged = uiManager1.f(onMove3);
			Object onMoveDown = uiManager1.I();
			if (moveDownChanged || onMoveDown == empty) {
				onMoveDown = new MoveCallback(onMove3, 1);
				uiManager1.b0(onMoveDown);
			}
			UiParts.iconButton((ActionCallback)onMoveDown, null, index3 < this.count - 1, null, UiParts.moveDownIcon, uiManager1, 196608, 26);
			ComposableContent deleteIcon = UiParts.deleteIcon;
			UiParts.iconButton(this.onDelete, null, false, null, deleteIcon, uiManager1, 196608, 30);
			uiManager1.q(true);
			// Types in choiceTypesWithRanking get the options editor, rating shows a fixed hint,
			// and linear_scale and grid each get their own editor; any other type gets no
			// type-specific block here.
			boolean bl11 = FormBuilderKt.choiceTypesWithRanking.contains(questionType1);
			long l = accentColor;
			if (bl11) {
				uiManager1.S(-2095252796);
				Layouts.spacer(uiManager1, androidx.compose.foundation.layout.b.d(modifier, 4.0f));
				boolean labelsChanged = uiManager1.h(question);
				Object labels = uiManager1.I();
				if (labelsChanged || labels == empty) {
					labels = new IndexedStateCallback(question, 1);
					uiManager1.b0(labels);
				}
				// optionLabel is invoked with each option index, and its String result is shown
				// before that option's field.
				ValueCallback optionLabel = (ValueCallback)labels;
				uiManager1.S(2010628261);
				Iterator iterator = question.options.iterator();
				int optionIndex = 0;
				while (iterator.hasNext()) {
					Object next = iterator.next();
					int nextIndex = optionIndex + 1;
					// optionIndex turns negative only after int overflow, which throwIndexOverflow
					// reports before that row is built.
					if (optionIndex < 0) {
						CollectionsKt.throwIndexOverflow();
						throw null;
					}
					String option = (String)next;
					RowPolicy optionRowPolicy = RowLayout.measurePolicy(alignment, verticalAlignment, uiManager1, 48);
					int optionHash = uiManager1.P;
					LocalsMap optionLocals = uiManager1.m();
					UiModifier optionModifier = ComposeHelpers.materializeModifier(uiManager1, modifier);
					NodeFactory optionFactory = NodeOps.nodeFactory;
					uiManager1.W();
					if (uiManager1.O) {
						uiManager1.l(optionFactory);
					} else {
						uiManager1.e0();
					}
					Updaters.set(uiManager1, NodeOps.setMeasurePolicy, optionRowPolicy);
					Updaters.set(uiManager1, NodeOps.setLocals, optionLocals);
					IndexedBody optionKeyHash = NodeOps.setKeyHash;
					if (uiManager1.O || !Intrinsics.areEqual(uiManager1.I(), optionHash)) {
						KeyHashes.update(optionHash, uiManager1, optionHash, optionKeyHash);
					}
					Updaters.set(uiManager1, NodeOps.setModifier, optionModifier);
					TextKit.text((String)optionLabel.invoke(optionIndex), androidx.compose.foundation.layout.b.n(modifier, 24.0f), ColorValue.Gray, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiManager1, 432, 0, 131064);
					UiModifier optionFieldModifier = RowScopeRef.weighted();
					// The option callbacks capture optionIndex, so d(optionIndex) is part of the
					// change check and each row keeps its own callback.
					boolean optionChanged = uiManager1.h(question) | uiManager1.d(optionIndex) | uiManager1.f(callback);
					Object onOptionChange = uiManager1.I();
					if (optionChanged || onOptionChange == empty) {
						onOptionChange = new OptionClickCallback(optionIndex, question, callback);
						uiManager1.b0(onOptionChange);
					}
					TextFields.outlined(option, (ValueCallback)onOptionChange, optionFieldModifier, false, null, null, null, null, null, null, true, 0, 0, null, null, uiManager1, 0, 12582912, 8257528);
					boolean removeChanged = uiManager1.h(question) | uiManager1.d(optionIndex) | uiManager1.f(callback);
					Object onRemoveOption = uiManager1.I();
					if (removeChanged || onRemoveOption == empty) {
						// OptionSelectCallback is attached to the button that shows
						// removeOptionIcon.
						onRemoveOption = new OptionSelectCallback(optionIndex, question, callback);
						uiManager1.b0(onRemoveOption);
					}
					UiParts.iconButton((ActionCallback)onRemoveOption, null, false, null, UiParts.removeOptionIcon, uiManager1, 196608, 30);
					uiManager1.q(true);
					optionIndex = nextIndex;
				}
				// Closes the S(2010628261) opened before the loop; the next q(false) pairs with
				// S(-2095252796).
				uiManager1.q(false);
				boolean addChanged = uiManager1.h(question) | uiManager1.f(callback);
				Object onAddOption = uiManager1.I();
				if (addChanged || onAddOption == empty) {
					// SelectionCallback code 1 backs the text button that shows addOptionContent
					// after the last option.
					onAddOption = new SelectionCallback(question, 1, callback);
					uiManager1.b0(onAddOption);
				}
				ButtonKit.textButton((ActionCallback)onAddOption, null, false, null, null, null, UiParts.addOptionContent, uiManager1, 805306368, 510);
				uiManager1.q(false);
			} else if (Intrinsics.areEqual(questionType1, "rating")) {
				uiManager1.S(-2094206143);
				UiModifier hintModifier = androidx.compose.foundation.layout.a.l(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13);
				long hintSize = TextUnits.sp(12);
				TextKit.text("Respondents pick a 1\u20135 star rating.", hintModifier, ColorValue.Gray, hintSize, null, 0L, null, 0L, 0, false, 0, 0, null, uiManager1, 3510, 0, 131056);
				uiManager1.q(false);
			} else if (Intrinsics.areEqual(questionType1, "linear_scale")) {
				uiManager1.S(2010660010);
				FormBuilderKt.ScaleEditor(question, callback, uiManager1, 0);
				uiManager1.q(false);
			} else {
				if (Intrinsics.areEqual(questionType1, "grid")) {
					uiManager1.S(2010662065);
					FormBuilderKt.GridQuestionEditor(question, l, callback, uiManager1, 0);
				} else {
					// The grid branch and the fallback branch share the q(false) that follows.
					uiManager1.S(-2093955632);
				}
				uiManager1.q(false);
			}
			// TypeSpecificSettings and LogicEditor run for every question type.
			FormBuilderKt.TypeSpecificSettings(question, callback, uiManager1, 0);
			if (this.showValidation && FormBuilderKt.textAndNumberTypes.contains(questionType1)) {
				uiManager1.S(2010665961);
				FormBuilderKt.AnswerKeySection(question, callback, uiManager1, 0);
			} else {
				uiManager1.S(-2093842544);
			}
			uiManager1.q(false);
			FormBuilderKt.LogicEditor(question, this.errors, callback, uiManager1, 0);
			// Section questions skip the required row; the else branch still calls S and q(false),
			// so both paths stay balanced.
			if (!Intrinsics.areEqual(questionType1, "section")) {
				uiManager1.S(2010669600);
				RowPolicy requiredRowPolicy = RowLayout.measurePolicy(alignment, verticalAlignment, uiManager1, 48);
				int requiredHash = uiManager1.P;
				LocalsMap requiredLocals = uiManager1.m();
				UiModifier requiredModifier = ComposeHelpers.materializeModifier(uiManager1, modifier);
				NodeFactory requiredFactory = NodeOps.nodeFactory;
				uiManager1.W();
				if (uiManager1.O) {
					uiManager1.l(requiredFactory);
				} else {
					uiManager1.e0();
				}
				Updaters.set(uiManager1, NodeOps.setMeasurePolicy, requiredRowPolicy);
				Updaters.set(uiManager1, NodeOps.setLocals, requiredLocals);
				IndexedBody requiredKeyHash = NodeOps.setKeyHash;
				if (uiManager1.O || !Intrinsics.areEqual(uiManager1.I(), requiredHash)) {
					KeyHashes.update(requiredHash, uiManager1, requiredHash, requiredKeyHash);
				}
				Updaters.set(uiManager1, NodeOps.setModifier, requiredModifier);
				boolean required = question.required;
				boolean requiredChanged = uiManager1.f(callback) | uiManager1.h(question);
				Object onRequiredChange = uiManager1.I();
				if (requiredChanged || onRequiredChange == empty) {
					onRequiredChange = new ClickCallback(10, question, callback);
					uiManager1.b0(onRequiredChange);
				}
				// Shows question.required, using colours from StateKit.accentColors built on
				// accentColor.
				androidx.compose.material3.a.a(required, (ValueCallback)onRequiredChange, null, false, StateKit.accentColors(l, uiManager1), uiManager1, 0, 92);
				long labelSize = TextUnits.sp(13);
				TextKit.text("Required", null, ColorValue.Gray, labelSize, null, 0L, null, 0L, 0, false, 0, 0, null, uiManager1, 3462, 0, 131058);
				uiManager1.q(true);
				uiManager1.q(false);
			} else {
				uiManager1.S(-2093492368);
				uiManager1.q(false);
			}
			uiManager1.q(true);
		}
		// Unit.INSTANCE is returned on both the skip path and the full render.
		return Unit.INSTANCE;
	}
}
