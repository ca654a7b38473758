package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Draws the editor card for one survey question: title, type menu, move and delete buttons,
 * settings for the type and, except for sections, a Required switch.
 */
public final class SurveyQuestionContent implements x10 {

	public final QuestionDraft question;

	public final u10 onAnswer;

	public final long accentColor;

	public final boolean showValidation;

	public final List errors;

	public final int index;

	public final u10 onMove;

	public final int count;

	public final s10 onDelete;

	public final om0 expandedState;

	public SurveyQuestionContent(QuestionDraft question, u10 onAnswer, long accentColor, boolean showValidation, List errors, int index, u10 onMove, int count, s10 onDelete, om0 expandedState) {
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
	public final Object c(Object scope, Object uiManager, Object renderFlags) {
		zj scope1 = (zj)scope;
		Composer uiManager1 = (Composer)uiManager;
		int n = (Integer)renderFlags;
		gb alignment = u90.rowArrangement;
		id verticalAlignment = m2.o;
		scope1.getClass();
		// The whole body is skipped only when the flags have bit 0x10 set without bit 0x01 and z()
		// also agrees.
		if ((n & 0x11) == 16 && uiManager1.z()) {
			uiManager1.N();
		} else {
			uk0 modifier = uk0.a;
			xk0 paddedModifier2 = androidx.compose.foundation.layout.a.h(modifier, 12.0f);
			yj policy4 = wj.a(u90.c, m2.q, uiManager1, 0);
			int hash2 = uiManager1.P;
			ts0 locals2 = uiManager1.m();
			xk0 paddedModifier2Composed = s4.d0(uiManager1, paddedModifier2);
			wl.b.getClass();
			om nodeFactory = vl.b;
			// Opens the outer column node. While O is true a new node is made, otherwise the
			// existing one is reused. The last q(true) closes it.
			uiManager1.W();
			if (uiManager1.O) {
				uiManager1.l(nodeFactory);
			} else {
				uiManager1.e0();
			}
			w8 setMeasurePolicy = vl.f;
			yj0.B(uiManager1, setMeasurePolicy, policy4);
			w8 setLocals = vl.e;
			yj0.B(uiManager1, setLocals, locals2);
			w8 setKeyHash = vl.g;
			// The key hash is written only on insertion or when the stored value differs, so an
			// unchanged pass writes nothing here.
			if (uiManager1.O || !d70.j(uiManager1.I(), hash2)) {
				z8.k(hash2, uiManager1, hash2, setKeyHash);
			}
			w8 setModifier = vl.d;
			yj0.B(uiManager1, setModifier, paddedModifier2Composed);
			QuestionDraft question = this.question;
			String title = question.title;
			String questionType1 = question.type;
			xk0 widthModifier2 = androidx.compose.foundation.layout.b.c(modifier, 1.0f);
			u10 onAnswer3 = this.onAnswer;
			// Uses | rather than || so h still runs when f already reports a change.
			boolean bl5 = uiManager1.f(onAnswer3) | uiManager1.h(question);
			Object onTitleChange = uiManager1.I();
			wc1 empty = zl.a;
			// The title callback is rebuilt only when onAnswer or question changed or nothing is
			// stored yet. Otherwise the stored instance is passed again.
			if (bl5 || onTitleChange == empty) {
				onTitleChange = new ClickCallback(9, question, onAnswer3);
				uiManager1.b0(onTitleChange);
			}
			int index3 = this.index;
			pq0.a(title, (u10)onTitleChange, widthModifier2, false, null, null, pf1.J(-1208452149, new QuestionOptionsContent(question, index3), uiManager1), null, null, null, true, 0, 0, null, null, uiManager1, 12583296, 12582912, 8257400);
			// Only sections get a description field, read from the "description" property.
			if (d70.j(questionType1, "section")) {
				// Each branch opens a group with its own key, and the single q(false) below closes
				// it.
				uiManager1.S(-2096871926);
				//Create the description text
				String description = nj0.stringValue((kotlinx.serialization.json.JsonElement)question.properties.get("description"));
				xk0 descriptionModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.b.c(modifier, 1.0f), 0.0f, 6.0f, 0.0f, 0.0f, 13);
				boolean descriptionChanged = uiManager1.f(onAnswer3) | uiManager1.h(question);
				Object onDescriptionChange = uiManager1.I();
				if (descriptionChanged || onDescriptionChange == empty) {
					onDescriptionChange = new ClickCallback(11, question, onAnswer3);
					uiManager1.b0(onDescriptionChange);
				}
				pq0.a(description, (u10)onDescriptionChange, descriptionModifier, false, null, u90.descriptionLabel, null, null, null, null, false, 0, 0, null, null, uiManager1, 1573248, 0, 8388536);
			} else {
				uiManager1.S(-2096650896);
			}
			uiManager1.q(false);
			dg0.d(uiManager1, androidx.compose.foundation.layout.b.d(modifier, 8.0f));
			zz0 rowPolicy = yz0.a(alignment, verticalAlignment, uiManager1, 48);
			int rowHash = uiManager1.P;
			ts0 rowLocals = uiManager1.m();
			xk0 rowModifier = s4.d0(uiManager1, modifier);
			uiManager1.W();
			if (uiManager1.O) {
				uiManager1.l(nodeFactory);
			} else {
				uiManager1.e0();
			}
			yj0.B(uiManager1, setMeasurePolicy, rowPolicy);
			yj0.B(uiManager1, setLocals, rowLocals);
			if (uiManager1.O || !d70.j(uiManager1.I(), rowHash)) {
				z8.k(rowHash, uiManager1, rowHash, setKeyHash);
			}
			yj0.B(uiManager1, setModifier, rowModifier);
			fk0 boxPolicy = be.e(m2.e, false);
			int boxHash = uiManager1.P;
			ts0 boxLocals = uiManager1.m();
			xk0 boxModifier = s4.d0(uiManager1, modifier);
			uiManager1.W();
			if (uiManager1.O) {
				uiManager1.l(nodeFactory);
			} else {
				uiManager1.e0();
			}
			yj0.B(uiManager1, setMeasurePolicy, boxPolicy);
			yj0.B(uiManager1, setLocals, boxLocals);
			if (uiManager1.O || !d70.j(uiManager1.I(), boxHash)) {
				z8.k(boxHash, uiManager1, boxHash, setKeyHash);
			}
			yj0.B(uiManager1, setModifier, boxModifier);
			Object onExpand = uiManager1.I();
			om0 expandedState2 = this.expandedState;
			// Stored once with no inputs compared, so it keeps the expandedState2 seen on the
			// first pass.
			if (onExpand == empty) {
				onExpand = new StateSetterCallback(expandedState2, 21);
				uiManager1.b0(onExpand);
			}
			ji.a((s10)onExpand, pf1.J(1615659039, new QuestionButtonContent(question, 3), uiManager1), null, false, u90.typeMenuIcon, null, null, null, null, uiManager1, 196662, 2012);
			// The type menu is open exactly while expandedState2 holds true. The two stored
			// setters change it.
			boolean expanded = (Boolean)expandedState2.getValue();
			Object onDismiss = uiManager1.I();
			if (onDismiss == empty) {
				onDismiss = new StateSetterCallback(expandedState2, 22);
				uiManager1.b0(onDismiss);
			}
			u10 callback = onAnswer3;
			p6.a(expanded, (s10)onDismiss, null, 0L, null, null, null, 0L, 0.0f, pf1.J(400263073, new ScaleContent(question, callback, expandedState2, 1), uiManager1), uiManager1, 48, 2044);
			// Closes the box holding the type menu button and its menu.
			uiManager1.q(true);
			dg0.d(uiManager1, a01.a());
			u10 onMove3 = this.onMove;
			boolean moveUpChanged = uiManager1.f(onMove3);
			Object onMoveUp = uiManager1.I();
			if (moveUpChanged || onMoveUp == empty) {
				onMoveUp = new MoveCallback(onMove3, 0);
				uiManager1.b0(onMoveUp);
			}
			// Move up is enabled only when index3 > 0, so the first question cannot move up.
			u90.d((s10)onMoveUp, null, index3 > 0, null, u90.moveUpIcon, uiManager1, 196608, 26);
			boolean moveDownChanged = uiManager1.f(onMove3);
			Object onMoveDown = uiManager1.I();
			if (moveDownChanged || onMoveDown == empty) {
				onMoveDown = new MoveCallback(onMove3, 1);
				uiManager1.b0(onMoveDown);
			}
			// Move down needs index3 < count - 1. With count 3 only indices 0 and 1 can move down.
			// With count 1 neither move button is enabled.
			u90.d((s10)onMoveDown, null, index3 < this.count - 1, null, u90.moveDownIcon, uiManager1, 196608, 26);
			bl deleteIcon = u90.deleteIcon;
			u90.d(this.onDelete, null, false, null, deleteIcon, uiManager1, 196608, 30);
			// Closes the row of type, move and delete buttons.
			uiManager1.q(true);
			// Types in optionTypes get one editable row per option plus an add button.
			boolean bl11 = nj0.optionTypes.contains(questionType1);
			long l = accentColor;
			if (bl11) {
				uiManager1.S(-2095252796);
				dg0.d(uiManager1, androidx.compose.foundation.layout.b.d(modifier, 4.0f));
				boolean labelsChanged = uiManager1.h(question);
				Object labels = uiManager1.I();
				if (labelsChanged || labels == empty) {
					labels = new IndexedStateCallback(question, 1);
					uiManager1.b0(labels);
				}
				u10 optionLabel = (u10)labels;
				// Inner group around the option loop, closed by the q(false) right after it.
				uiManager1.S(2010628261);
				Iterator iterator = question.options.iterator();
				int optionIndex = 0;
				while (iterator.hasNext()) {
					Object next = iterator.next();
					int nextIndex = optionIndex + 1;
					// optionIndex goes negative only after more than Integer.MAX_VALUE options. In
					// that case this path throws instead of passing a bad index on.
					if (optionIndex < 0) {
						s4.o0();
						throw null;
					}
					String option = (String)next;
					zz0 optionRowPolicy = yz0.a(alignment, verticalAlignment, uiManager1, 48);
					int optionHash = uiManager1.P;
					ts0 optionLocals = uiManager1.m();
					xk0 optionModifier = s4.d0(uiManager1, modifier);
					wl.b.getClass();
					om optionFactory = vl.b;
					uiManager1.W();
					if (uiManager1.O) {
						uiManager1.l(optionFactory);
					} else {
						uiManager1.e0();
					}
					yj0.B(uiManager1, vl.f, optionRowPolicy);
					yj0.B(uiManager1, vl.e, optionLocals);
					w8 optionKeyHash = vl.g;
					if (uiManager1.O || !d70.j(uiManager1.I(), optionHash)) {
						z8.k(optionHash, uiManager1, optionHash, optionKeyHash);
					}
					yj0.B(uiManager1, vl.d, optionModifier);
					fd1.b((String)optionLabel.g(optionIndex), androidx.compose.foundation.layout.b.n(modifier, 24.0f), jj.c, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, uiManager1, 432, 0, 131064);
					xk0 optionFieldModifier = a01.a();
					// The callback holds optionIndex, so it is also rebuilt when the index
					// changes, not only when question or callback do.
					boolean optionChanged = uiManager1.h(question) | uiManager1.d(optionIndex) | uiManager1.f(callback);
					Object onOptionChange = uiManager1.I();
					if (optionChanged || onOptionChange == empty) {
						onOptionChange = new OptionClickCallback(optionIndex, question, callback);
						uiManager1.b0(onOptionChange);
					}
					pq0.a(option, (u10)onOptionChange, optionFieldModifier, false, null, null, null, null, null, null, true, 0, 0, null, null, uiManager1, 0, 12582912, 8257528);
					boolean removeChanged = uiManager1.h(question) | uiManager1.d(optionIndex) | uiManager1.f(callback);
					Object onRemoveOption = uiManager1.I();
					if (removeChanged || onRemoveOption == empty) {
						onRemoveOption = new OptionSelectCallback(optionIndex, question, callback);
						uiManager1.b0(onRemoveOption);
					}
					u90.d((s10)onRemoveOption, null, false, null, u90.removeOptionIcon, uiManager1, 196608, 30);
					// Closes this option's row. Each iteration opens and closes exactly one node.
					uiManager1.q(true);
					optionIndex = nextIndex;
				}
				uiManager1.q(false);
				boolean addChanged = uiManager1.h(question) | uiManager1.f(callback);
				Object onAddOption = uiManager1.I();
				if (addChanged || onAddOption == empty) {
					onAddOption = new SelectionCallback(question, 1, callback);
					uiManager1.b0(onAddOption);
				}
				c70.p((s10)onAddOption, null, false, null, null, null, u90.addOptionContent, uiManager1, 805306368, 510);
				uiManager1.q(false);
			} else if (d70.j(questionType1, "rating")) {
				uiManager1.S(-2094206143);
				xk0 hintModifier = androidx.compose.foundation.layout.a.l(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13);
				long hintSize = lf0.y(12);
				fd1.b("Respondents pick a 1\u20135 star rating.", hintModifier, jj.c, hintSize, null, 0L, null, 0L, 0, false, 0, 0, null, uiManager1, 3510, 0, 131056);
				uiManager1.q(false);
			} else if (d70.j(questionType1, "linear_scale")) {
				uiManager1.S(2010660010);
				nj0.linearScaleSettings(question, callback, uiManager1, 0);
				uiManager1.q(false);
			} else {
				if (d70.j(questionType1, "grid")) {
					uiManager1.S(2010662065);
					// Of the type settings, only grid receives the accent color.
					nj0.gridSettings(question, l, callback, uiManager1, 0);
				} else {
					uiManager1.S(-2093955632);
				}
				uiManager1.q(false);
			}
			nj0.extraSettings(question, callback, uiManager1, 0);
			// Validation settings appear only when showValidation is on and the type is in
			// validatableTypes.
			if (this.showValidation && nj0.validatableTypes.contains(questionType1)) {
				uiManager1.S(2010665961);
				nj0.validationSettings(question, callback, uiManager1, 0);
			} else {
				uiManager1.S(-2093842544);
			}
			uiManager1.q(false);
			nj0.questionListSettings(question, this.errors, callback, uiManager1, 0);
			// Sections get no Required switch.
			if (!d70.j(questionType1, "section")) {
				uiManager1.S(2010669600);
				zz0 requiredRowPolicy = yz0.a(alignment, verticalAlignment, uiManager1, 48);
				int requiredHash = uiManager1.P;
				ts0 requiredLocals = uiManager1.m();
				xk0 requiredModifier = s4.d0(uiManager1, modifier);
				wl.b.getClass();
				om requiredFactory = vl.b;
				uiManager1.W();
				if (uiManager1.O) {
					uiManager1.l(requiredFactory);
				} else {
					uiManager1.e0();
				}
				yj0.B(uiManager1, vl.f, requiredRowPolicy);
				yj0.B(uiManager1, vl.e, requiredLocals);
				w8 requiredKeyHash = vl.g;
				if (uiManager1.O || !d70.j(uiManager1.I(), requiredHash)) {
					z8.k(requiredHash, uiManager1, requiredHash, requiredKeyHash);
				}
				yj0.B(uiManager1, vl.d, requiredModifier);
				boolean required = question.required;
				boolean requiredChanged = uiManager1.f(callback) | uiManager1.h(question);
				Object onRequiredChange = uiManager1.I();
				if (requiredChanged || onRequiredChange == empty) {
					onRequiredChange = new ClickCallback(10, question, callback);
					uiManager1.b0(onRequiredChange);
				}
				androidx.compose.material3.a.a(required, (u10)onRequiredChange, null, false, sf0.g(l, uiManager1), uiManager1, 0, 92);
				long labelSize = lf0.y(13);
				fd1.b("Required", null, jj.c, labelSize, null, 0L, null, 0L, 0, false, 0, 0, null, uiManager1, 3462, 0, 131058);
				// The first q closes the switch row node, the second closes the group opened by S.
				uiManager1.q(true);
				uiManager1.q(false);
			} else {
				uiManager1.S(-2093492368);
				uiManager1.q(false);
			}
			// Closes the outer column opened at the start.
			uiManager1.q(true);
		}
		return hh1.a;
	}
}
