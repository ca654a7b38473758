package unnamed;

import java.util.List;
import java.util.Set;
import kotlinx.serialization.json.JsonElement;

/** FormBuilderKt's helpers and editors under the short names SurveyQuestionContent calls. */
public final class nj0 {
	public static final Set<String> optionTypes = FormBuilderKt.choiceTypesWithRanking;
	public static final Set<String> validatableTypes = FormBuilderKt.textAndNumberTypes;

	private nj0() {
	}

	public static String stringValue(JsonElement element) {
		return FormBuilderKt.asString(element);
	}

	public static void linearScaleSettings(QuestionDraft field, u10 onChange, Composer composer, int changed) {
		FormBuilderKt.ScaleEditor(field, onChange, composer, changed);
	}

	public static void gridSettings(QuestionDraft field, long accent, u10 onChange, Composer composer, int changed) {
		FormBuilderKt.GridQuestionEditor(field, accent, onChange, composer, changed);
	}

	public static void extraSettings(QuestionDraft field, u10 onChange, Composer composer, int changed) {
		FormBuilderKt.TypeSpecificSettings(field, onChange, composer, changed);
	}

	public static void validationSettings(QuestionDraft field, u10 onChange, Composer composer, int changed) {
		FormBuilderKt.AnswerKeySection(field, onChange, composer, changed);
	}

	public static void questionListSettings(QuestionDraft field, List<QuestionDraft> fields, u10 onChange, Composer composer, int changed) {
		FormBuilderKt.LogicEditor(field, fields, onChange, composer, changed);
	}
}
