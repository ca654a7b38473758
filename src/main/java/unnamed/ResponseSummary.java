/*
 * Draws the answers to one question in a padded column: a bold heading, a spacer, then a body
 * chosen by the question type. Answers are first gathered from every response by question id, and
 * all three branches read that one list. The composer calls nest strictly: each S(key) is paired
 * with a later q(false), and each node begun with W() is paired with a q(true), innermost first,
 * so any added branch or node must keep this pairing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Visual summary under each question: bar charts for choice types,
 * an average for rating and number questions, and up to eight text answers otherwise.
 */
public final class ResponseSummary implements ComposableRenderer {
	/**
	 * The question whose id picks answers out of each response, and whose type and options decide
	 * the body.
	 */
	public final QuestionDraft question;
	/**
	 * Elements are read as FormResponse; each one's answers map is looked up by question id.
	 */
	public final List responses;
	/**
	 * Packed colour used only for the filled part of each bar.
	 */
	public final long barColor;

	public ResponseSummary(QuestionDraft question, List responses, long barColor) {
		this.question = question;
		this.responses = responses;
		this.barColor = barColor;
	}

	@Override
	public final Object render(Object scope, Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		int intValue = ((Number) changedArg).intValue();
		// Rendering is skipped only when bit 4 of the flags is set and bit 0 is clear, and
		// composer.z() is also true: flags 16 give 16 & 17 = 16, while flags 17 give 17 and always
		// render.
		if ((intValue & 17) != 16 || !composer.z()) {
			BlankModifier modifier = BlankModifier.INSTANCE;
			UiModifier padding = androidx.compose.foundation.layout.a.h(modifier, 14.0f);
			ColumnPolicy columnMeasurePolicy = ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, composer, 0);
			int i2 = composer.P;
			LocalsMap currentCompositionLocalMap = composer.m();
			UiModifier materialized = ComposeHelpers.materializeModifier(composer, padding);
			NodeFactory constructor = NodeOps.nodeFactory;
			composer.W();
			if (composer.O) {
				composer.l(constructor);
			} else {
				composer.e0();
			}
			Updaters.set(composer, NodeOps.setMeasurePolicy, columnMeasurePolicy);
			Updaters.set(composer, NodeOps.setLocals, currentCompositionLocalMap);
			IndexedBody setCompositeKeyHash = NodeOps.setKeyHash;
			if (composer.O || !Intrinsics.areEqual(composer.I(), i2)) {
				KeyHashes.update(i2, composer, i2, setCompositeKeyHash);
			}
			Updaters.set(composer, NodeOps.setModifier, materialized);
			QuestionDraft qs = this.question;
			String str = qs.title;
			String str2 = qs.type;
			// A title that is empty or whitespace only falls back to the label for the question
			// type.
			TextKit.text(StringsKt.isBlank(str) ? FormBuilderKt.labelForType(str2) : str, null, 0L, 0L, FontWeights.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038);
			Layouts.spacer(composer, androidx.compose.foundation.layout.b.d(modifier, 8.0f));
			// Only non-blank answers are kept, in response order; a response with no entry for
			// this question id is skipped.
			ArrayList arrayList = new ArrayList();
			for (Object response : this.responses) {
				String obj4 = (String) ((FormResponse) response).answers.get(qs.id);
				if (obj4 == null || StringsKt.isBlank(obj4)) {
					obj4 = null;
				}
				if (obj4 != null) {
					arrayList.add(obj4);
				}
			}
			if (FormBuilderKt.choiceTypes.contains(str2)) {
				composer.S(-1625055296);
				// Every option is seeded at zero so options nobody picked still get a row, in
				// option order. An answer part that is not an option is added after the options,
				// and duplicate options collapse into one row.
				LinkedHashMap linkedHashMap = new LinkedHashMap();
				Iterator it = qs.options.iterator();
				while (it.hasNext()) {
					linkedHashMap.put((String) it.next(), 0);
				}
				Iterator it2 = arrayList.iterator();
				while (it2.hasNext()) {
					// Multi-select answers are split on ", ": with options A, B, C and answers "A,
					// C" and "A", the counts are A=2, B=0, C=1.
					for (String str4 : (List<String>) StringsKt.split((String) it2.next(), new String[]{", "}, false, 0)) {
						Integer num = (Integer) linkedHashMap.get(str4);
						linkedHashMap.put(str4, Integer.valueOf((num != null ? num.intValue() : 0) + 1));
					}
				}
				Object next;
				Iterator it3 = linkedHashMap.values().iterator();
				if (!it3.hasNext()) {
					next = null;
				} else {
					Object next2 = it3.next();
					while (it3.hasNext()) {
						Object next3 = it3.next();
						if (((Comparable) next2).compareTo((Integer) next3) < 0) {
							next2 = next3;
						}
					}
					next = next2;
				}
				Integer num2 = (Integer) next;
				// The top count is raised to at least 1 so the bar fraction never divides by zero:
				// with no options or all counts 0, every bar is empty.
				int max = Math.max(1, num2 != null ? num2.intValue() : 1);
				for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
					String str5 = (String) entry.getKey();
					int intValue2 = ((Number) entry.getValue()).intValue();
					// Each row holds a label 96 wide, a weighted track 18 tall on a light
					// background, and a count 30 wide.
					UiModifier rowModifier = androidx.compose.foundation.layout.a.j(modifier, 0.0f, 3.0f, 1);
					VerticalAlignment verticalAlignment = Alignments.centerVertically;
					RowPolicy rowMeasurePolicy = RowLayout.measurePolicy(UiParts.startArrangement, verticalAlignment, composer, 48);
					int i4 = composer.P;
					LocalsMap currentCompositionLocalMap3 = composer.m();
					UiModifier materialized2 = ComposeHelpers.materializeModifier(composer, rowModifier);
					NodeFactory constructor2 = NodeOps.nodeFactory;
					composer.W();
					if (composer.O) {
						composer.l(constructor2);
					} else {
						composer.e0();
					}
					IndexedBody setMeasurePolicy = NodeOps.setMeasurePolicy;
					Updaters.set(composer, setMeasurePolicy, rowMeasurePolicy);
					IndexedBody setLocalMap = NodeOps.setLocals;
					Updaters.set(composer, setLocalMap, currentCompositionLocalMap3);
					IndexedBody setCompositeKeyHash2 = NodeOps.setKeyHash;
					if (composer.O || !Intrinsics.areEqual(composer.I(), i4)) {
						KeyHashes.update(i4, composer, i4, setCompositeKeyHash2);
					}
					IndexedBody setModifier = NodeOps.setModifier;
					Updaters.set(composer, setModifier, materialized2);
					TextKit.text(str5, androidx.compose.foundation.layout.b.n(modifier, 96.0f), 0L, TextUnits.sp(13), null, 0L, null, 0L, 0, false, 2, 0, null, composer, 3120, 3072, 122868);
					UiModifier background = androidx.compose.foundation.a.a(androidx.compose.foundation.layout.b.d(RowScopeRef.weighted(), 18.0f), ComposeKit.color(4293848814L), Shapes.rounded(4.0f));
					LayoutPolicy boxMeasurePolicy = BoxLayout.measurePolicy(Alignments.topStart, false);
					int i5 = composer.P;
					LocalsMap currentCompositionLocalMap4 = composer.m();
					UiModifier materialized3 = ComposeHelpers.materializeModifier(composer, background);
					composer.W();
					if (composer.O) {
						composer.l(constructor2);
					} else {
						composer.e0();
					}
					Updaters.set(composer, setMeasurePolicy, boxMeasurePolicy);
					Updaters.set(composer, setLocalMap, currentCompositionLocalMap4);
					if (composer.O || !Intrinsics.areEqual(composer.I(), i5)) {
						KeyHashes.update(i5, composer, i5, setCompositeKeyHash2);
					}
					Updaters.set(composer, setModifier, materialized3);
					// bar filled in proportion to the most chosen option
					UiModifier barFill = androidx.compose.foundation.layout.b.c(androidx.compose.foundation.layout.b.b, (float) intValue2 / max);
					RoundedShape barShape = Shapes.rounded(4.0f);
					// With counts A=2, B=0, C=1 the top count is 2, so A fills the whole track, C
					// half and B nothing.
					Layouts.box(androidx.compose.foundation.a.a(barFill, this.barColor, barShape), composer, 0);
					// The two q(true) calls here pair in reverse order with the two W() calls in
					// this loop: the box first, then the row.
					composer.q(true);
					TextKit.text(" " + intValue2, androidx.compose.foundation.layout.b.n(modifier, 30.0f), 0L, TextUnits.sp(13), null, 0L, new TextAlignment(6), 0L, 0, false, 0, 0, null, composer, 3120, 0, 130548);
					composer.q(true);
				}
				composer.q(false);
			} else if (Intrinsics.areEqual(str2, "rating") || Intrinsics.areEqual(str2, "number")) {
				composer.S(-1623872801);
				ArrayList arrayList2 = new ArrayList();
				Iterator it4 = arrayList.iterator();
				while (it4.hasNext()) {
					String str6 = (String) it4.next();
					Double valueOf = null;
					try {
						if (StringsKt.toDoubleOrNull(str6) != null) {
							valueOf = Double.valueOf(Double.parseDouble(str6));
						}
					} catch (NumberFormatException unused) {
						// not a number, skipped
					}
					if (valueOf != null) {
						arrayList2.add(valueOf);
					}
				}
				if (arrayList2.isEmpty()) {
					composer.S(640357482);
					TextKit.text("No numeric responses.", null, ColorValue.Gray, TextUnits.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058);
					composer.q(false);
				} else {
					composer.S(640360771);
					double d = 0.0d;
					int count = 0;
					Iterator it5 = arrayList2.iterator();
					while (it5.hasNext()) {
						d += ((Number) it5.next()).doubleValue();
						if (++count < 0) {
							throw new ArithmeticException("Count overflow has happened.");
						}
					}
					// Answers "4", "x" and "5" give [4.0, 5.0], sum 9.0 and average 4.5, shown as
					// "Average 4.5 · 2 responses".
					double average = count == 0 ? Double.NaN : d / count;
					StringBuilder sb = new StringBuilder("Average ");
					// %.1f follows the default Locale, so the decimal separator can be a comma on
					// some devices.
					sb.append(String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(average)}, 1)));
					sb.append(" \u00b7 ");
					sb.append(arrayList2.size());
					sb.append(" response");
					// Exactly one value gives "response"; any other count adds "s".
					sb.append(arrayList2.size() == 1 ? "" : "s");
					TextKit.text(sb.toString(), null, 0L, TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
					composer.q(false);
				}
				composer.q(false);
			} else {
				// Any other type lists free-text answers.
				composer.S(-1623466360);
				if (arrayList.isEmpty()) {
					composer.S(640368166);
					TextKit.text("No responses yet.", null, ColorValue.Gray, TextUnits.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058);
					composer.q(false);
				} else {
					composer.S(-1623313406);
					// Only the first eight answers in response order are shown: with 12 answers,
					// the last four are not drawn.
					Iterator it6 = CollectionsKt.take(arrayList, 8).iterator();
					while (it6.hasNext()) {
						TextKit.text("• " + ((String) it6.next()), androidx.compose.foundation.layout.a.j(modifier, 0.0f, 1.0f, 1), 0L, TextUnits.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131060);
					}
					composer.q(false);
				}
				composer.q(false);
			}
			// Pairs with the W() that began the outer column.
			composer.q(true);
		} else {
			composer.N();
		}
		return Unit.INSTANCE;
	}
}
