/*
 * Renders one form question as composable UI from a QuestionDraft and a shared answers map. render
 * opens a padded column and writes a header row with the title, a required marker and optional
 * points. It then picks an answer widget by the draft's type string, reading the current answer
 * from answers by the question id. Option and text callbacks are built from answers and state and
 * remembered in composer slots. Each layout node is started, configured and closed with
 * endGroup(true). Each type branch and each optional element opens a keyed group closed by a
 * matching endGroup(false), so the composer sees a stable structure whichever branch runs.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class QuestionContent implements ComposableRenderer {
    /**
     * Keyed by question id. Text widgets read a String value, rating and linear_scale read an
     * Integer, and checkbox reads a List. A value of any other type is treated as absent by that
     * widget.
     */
    public final Map answers;
    public final QuestionDraft state;
    /**
     * Read only by the ranking branch, which passes it through unchanged.
     */
    public final long scaleValue;
    public final boolean showPoints;
    /**
     * Invoked directly by the upload button in the file branch; no remembered wrapper is built
     * around it.
     */
    public final ActionCallback onFileClick;
    /**
     * Nullable. When set, the file branch shows it after the upload button; when null, only the
     * button appears.
     */
    public final String fileName;

    public QuestionContent(Map answers, QuestionDraft state, long scaleValue, boolean showPoints, ActionCallback onFileClick, String fileName) {
        this.answers = answers;
        this.state = state;
        this.scaleValue = scaleValue;
        this.showPoints = showPoints;
        this.onFileClick = onFileClick;
        this.fileName = fileName;
    }

    @Override
    public final Object render(Object scope, Object composerArg, Object changedArg) {
        QuestionDraft state = this.state;
        Iterable options = state.options;
        String type = state.type;
        Map properties = state.properties;
        String id = state.id;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        VerticalArrangement topArrangement = Arrangements.top;
        VerticalAlignment centerVertically = UiDefaults.centerVertically;
        HorizontalArrangement startArrangement = Arrangements.start;
        // Skips the whole body when masking the flags with 0x11 gives 16 (bit 4 set, bit 0 clear)
        // and the composer allows skipping. In that case nothing is emitted and no group or node
        // below is opened.
        if ((changed & 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup();
        } else {
            BlankModifier modifier = BlankModifier.INSTANCE;
            UiModifier padded = androidx.compose.foundation.layout.a.h(modifier, 14.0F);
            ColumnPolicy columnPolicy = ColumnLayout.columnPolicy(topArrangement, UiDefaults.start, composer, 0);
            int columnKey = composer.compoundKeyHash;
            LocalsMap columnLocals = composer.currentLocals();
            UiModifier columnModifier = ListUtils.materialize(composer, padded);
            NodeFactory factory = UiNodeOps.factory;
            // Every layout node here is emitted the same way: startNode, then createNode on first
            // insertion or useNode on later passes, then measure policy, locals, key hash and
            // modifier are set in that order. This outer column's node stays open until the
            // endGroup(true) at the very end of render, so the header, spacer and answer widget
            // all become its children.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeOps.setMeasurePolicy;
            Updaters.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = UiNodeOps.setLocals;
            Updaters.set(composer, setLocals, columnLocals);
            NodeSetter setKeyHash = UiNodeOps.setKeyHash;
            // The key hash is reapplied only on insertion or when the remembered key no longer
            // equals the current compound key, so an unchanged key costs no update.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                KeyHashes.applyKeyHash(columnKey, composer, columnKey, setKeyHash);
            }
            NodeSetter setModifier = UiNodeOps.setModifier;
            Updaters.set(composer, setModifier, columnModifier);
            // Header row: title, required marker and optional points
            VerticalAlignment topAlignment = UiDefaults.top;
            RowPolicy headerPolicy = RowLayout.rowPolicy(startArrangement, topAlignment, composer, 0);
            int headerKey = composer.compoundKeyHash;
            LocalsMap headerLocals = composer.currentLocals();
            UiModifier headerModifier = ListUtils.materialize(composer, modifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, headerPolicy);
            Updaters.set(composer, setLocals, headerLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), headerKey)) {
                KeyHashes.applyKeyHash(headerKey, composer, headerKey, setKeyHash);
            }
            Updaters.set(composer, setModifier, headerModifier);
            String title = state.title;
            // isBlank treats an empty or whitespace-only title as missing, so such a title is
            // replaced by the label derived from the type.
            Texts.text(StringsKt.isBlank(title) ? FormBuilderKt.labelForType(type) : title, null, 0L, 0L, FontWeights.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0,
                    131038);
            // Both branches open a group, each with its own key, and the single endGroup after the
            // if closes whichever one was opened. This keeps the group count balanced and lets the
            // composer tell the two outcomes apart between passes.
            if (state.required) {
                composer.startGroup(-76994740);
                Texts.text(" *", null, ColorSupport.color(4292617766L), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066);
            } else {
                composer.startGroup(1908165915);
            }
            composer.endGroup(false);
            // Points show only when showPoints is set and properties holds a non-null "points".
            // That value must be a JsonElement or the cast throws.
            if (this.showPoints && properties.get("points") != null) {
                composer.startGroup(-76991821);
                Texts.text("  (" + ListUtils.formatPoints((JsonElement) properties.get("points")) + " pt)", null, ThemeColors.subtle, TextUnits.sp(12), null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 131058);
            } else {
                composer.startGroup(1908293883);
            }
            composer.endGroup(false);
            // Closes the header row node, so the spacer below is placed in the outer column rather
            // than in the row.
            composer.endGroup(true);
            Controls.spacer(composer, androidx.compose.foundation.layout.b.d(modifier, 8.0F));
            Map answers = this.answers;
            // The answer text is used only when the stored value is a String. A missing entry or
            // any other type, such as an Integer rating, yields the empty string, so every
            // text-based widget below receives a non-null value.
            Object stored = answers.get(id);
            String answer;
            if (stored instanceof String) {
                answer = (String) stored;
            } else {
                answer = null;
            }
            if (answer == null) {
                answer = "";
            }
            // A string switch on hashCode followed by equals. A type whose hash matches a case but
            // whose text differs takes the plain break and reaches the fallback text field below
            // the switch. Every matched case ends with break answerField, which leaves the labeled
            // block and skips that fallback.
            int hashCode = type.hashCode();
            SentinelValue empty = RememberSentinel.EMPTY;
            // Unknown types fall through to a single-line text field
            answerField: {
                switch (hashCode) {
                    case -1361224287:
                        if (!type.equals("choice")) {
                            break;
                        }
                        composer.startGroup(568314545);
                        // options must hold Strings: the loop casts each element, and an element
                        // of another type throws ClassCastException. Each option becomes a
                        // full-width row that is selectable as a whole and also holds its own
                        // radio button.
                        for (String option : (Iterable<String>) options) {
                            UiModifier fullWidth = androidx.compose.foundation.layout.b.c(modifier, 1.0F);
                            boolean selected = answer.equals(option);
                            // Bitwise | rather than || makes every changed check run on each pass.
                            // The callback is rebuilt when answers, state or the option changed,
                            // and it is also built when the slot still holds the EMPTY sentinel,
                            // meaning nothing has been remembered yet.
                            boolean invalid = composer.changedInstance(answers) | composer.changedInstance(state) | composer.changed(option);
                            Object onSelect = composer.rememberedValue();
                            if (invalid || onSelect == empty) {
                                // The row and its radio button each remember their own
                                // OptionSelect, differing only in the last argument. Both carry
                                // the same option, so either click target can act on it.
                                onSelect = new OptionSelect(answers, state, option, 0);
                                composer.updateRememberedValue(onSelect);
                            }
                            UiModifier rowModifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.selection.b.b(fullWidth,
                                    selected, (ActionCallback) onSelect), 0.0F, 4.0F, 1);
                            RowPolicy optionPolicy = RowLayout.rowPolicy(startArrangement, centerVertically, composer, 48);
                            int optionKey = composer.compoundKeyHash;
                            LocalsMap optionLocals = composer.currentLocals();
                            UiModifier optionModifier = ListUtils.materialize(composer, rowModifier);
                            NodeFactory optionFactory = UiNodeOps.factory;
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(optionFactory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(composer, UiNodeOps.setMeasurePolicy, optionPolicy);
                            Updaters.set(composer, UiNodeOps.setLocals, optionLocals);
                            NodeSetter optionKeySetter = UiNodeOps.setKeyHash;
                            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), optionKey)) {
                                KeyHashes.applyKeyHash(optionKey, composer, optionKey, optionKeySetter);
                            }
                            Updaters.set(composer, UiNodeOps.setModifier, optionModifier);
                            boolean checked = answer.equals(option);
                            boolean radioInvalid = composer.changedInstance(answers) | composer.changedInstance(state) | composer.changed(option);
                            Object onClick = composer.rememberedValue();
                            if (radioInvalid || onClick == empty) {
                                onClick = new OptionSelect(answers, state, option, 1);
                                composer.updateRememberedValue(onClick);
                            }
                            // The radio button is checked by the same equality test that marks the
                            // row as selected, so the two always agree.
                            Controls.radioButton(checked, (ActionCallback) onClick, null, false, null, composer, 0);
                            Texts.text(option, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                            composer.endGroup(true);
                        }
                        composer.endGroup(false);
                        break answerField;
                    case -1034364087:
                        {
                            if (!type.equals("number")) {
                                break;
                            }
                            composer.startGroup(569203377);
                            UiModifier fullWidth = androidx.compose.foundation.layout.b.c(modifier, 1.0F);
                            // KeyboardSettings values are passed as given; this is the only text
                            // branch that supplies keyboard settings. Like the fallback, the field
                            // is full width and bound to the String answer.
                            KeyboardSettings keyboard = new KeyboardSettings(3, 123);
                            boolean invalid = composer.changedInstance(answers) | composer.changedInstance(state);
                            Object onChange = composer.rememberedValue();
                            if (invalid || onChange == empty) {
                                // The first argument is 2 here, 1 in the fallback and 0 for
                                // long_text, so each text variant builds its own TextAnswerUpdate.
                                onChange = new TextAnswerUpdate(2, state, answers);
                                composer.updateRememberedValue(onChange);
                            }
                            TextFields.outlinedTextField(answer, (ValueCallback) onChange, fullWidth, false, null, null, null, null, keyboard, null, true, 0, 0, null, null,
                                    composer, 384, 12779520, 8224760);
                            composer.endGroup(false);
                            break answerField;
                        }
                    case -938102371:
                        {
                            if (!type.equals("rating")) {
                                break;
                            }
                            composer.startGroup(569461049);
                            // The rating is read separately as an Integer. A missing or
                            // non-Integer entry becomes 0, and since star values start at 1,
                            // rating 0 highlights no star.
                            Object storedRating = answers.get(id);
                            Integer ratingValue;
                            if (storedRating instanceof Integer) {
                                ratingValue = (Integer) storedRating;
                            } else {
                                ratingValue = null;
                            }
                            int rating;
                            if (ratingValue != null) {
                                rating = ratingValue;
                            } else {
                                rating = 0;
                            }
                            RowPolicy starsPolicy = RowLayout.rowPolicy(startArrangement, topAlignment, composer, 0);
                            int starsKey = composer.compoundKeyHash;
                            LocalsMap starsLocals = composer.currentLocals();
                            UiModifier starsModifier = ListUtils.materialize(composer, modifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(composer, setMeasurePolicy, starsPolicy);
                            Updaters.set(composer, setLocals, starsLocals);
                            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), starsKey)) {
                                KeyHashes.applyKeyHash(starsKey, composer, starsKey, setKeyHash);
                            }
                            Updaters.set(composer, setModifier, starsModifier);
                            composer.startGroup(2060007953);
                            // Each step casts the iterator to IntSpanIterator, so IntSpan's
                            // iterator() must return that type. hasMore ends the loop, and nextInt
                            // supplies the star value.
                            Iterator iterator = new IntSpan(1, 5, 1).iterator();
                            while (true) {
                                IntSpanIterator stars = (IntSpanIterator) iterator;
                                if (!stars.hasMore) {
                                    break;
                                }
                                int star = stars.nextInt();
                                long starSize = TextUnits.sp(30);
                                // The color is chosen by star <= rating. With rating 3, stars 1 to
                                // 3 take the first color and every later star takes the second.
                                long starColor = ColorSupport.color(star <= rating ? 4294292225L : 4291548641L);
                                UiModifier starPadding = androidx.compose.foundation.layout.a.l(modifier, 0.0F, 0.0F, 4.0F, 0.0F, 11);
                                // Only the star equal to the rating is marked selected, although
                                // coloring covers every star up to it.
                                boolean selected = rating == star;
                                // changedInt(star) ties each remembered IntAnswerUpdate to its
                                // star value, so each star keeps a callback carrying its own
                                // number.
                                boolean invalid = composer.changedInstance(answers) | composer.changedInstance(state) | composer.changedInt(star);
                                Object onSelect = composer.rememberedValue();
                                if (invalid || onSelect == empty) {
                                    onSelect = new IntAnswerUpdate(answers, state, star, 2);
                                    composer.updateRememberedValue(onSelect);
                                }
                                Texts.text("\u2605", androidx.compose.foundation.selection.b.b(starPadding, selected, (ActionCallback) onSelect), starColor, starSize,
                                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131056);
                            }
                            // Closes, in order, the star loop group, the star row node and the
                            // rating branch group.
                            composer.endGroup(false);
                            composer.endGroup(true);
                            composer.endGroup(false);
                            break answerField;
                        }
                    case -432061423:
                        {
                            if (!type.equals("dropdown")) {
                                break;
                            }
                            composer.startGroup(568575286);
                            // The expanded flag is remembered without any changed check, so it is
                            // created once, starts false and survives recomposition. Both toggles
                            // and the menu content below share this one instance.
                            Object expandedHolder = composer.rememberedValue();
                            if (expandedHolder == empty) {
                                expandedHolder = States.mutableState(Boolean.FALSE, UiDefaults.structuralPolicy);
                                composer.updateRememberedValue(expandedHolder);
                            }
                            MutableValue expanded = (MutableValue) expandedHolder;
                            LayoutPolicy boxPolicy = BoxLayout.boxPolicy(UiDefaults.topStart, false);
                            int boxKey = composer.compoundKeyHash;
                            LocalsMap boxLocals = composer.currentLocals();
                            UiModifier boxModifier = ListUtils.materialize(composer, modifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(composer, setMeasurePolicy, boxPolicy);
                            Updaters.set(composer, setLocals, boxLocals);
                            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKey)) {
                                KeyHashes.applyKeyHash(boxKey, composer, boxKey, setKeyHash);
                            }
                            Updaters.set(composer, setModifier, boxModifier);
                            // onOpen and onDismiss depend only on the remembered flag, so each is
                            // built once and then reused. They differ only in ExpandedToggle's
                            // second argument.
                            Object onOpen = composer.rememberedValue();
                            if (onOpen == empty) {
                                onOpen = new ExpandedToggle(expanded, 0);
                                composer.updateRememberedValue(onOpen);
                            }
                            // The button label is built from the current String answer, which is
                            // empty when no String is stored.
                            Clickables.textButton((ActionCallback) onOpen, Lambdas.composable(-808241790, new DropdownLabel(answer, 0), composer), null, false, null, null, null, null,
                                    null, composer, 54, 2044);
                            // The flag is read here, on each pass, to decide whether the menu is
                            // open. The menu content receives state, answers and the flag itself.
                            boolean isExpanded = (Boolean) expanded.getValue();
                            Object onDismiss = composer.rememberedValue();
                            if (onDismiss == empty) {
                                onDismiss = new ExpandedToggle(expanded, 1);
                                composer.updateRememberedValue(onDismiss);
                            }
                            Menus.dropdownMenu(isExpanded, (ActionCallback) onDismiss, null, 0L, null, null, null, 0L, 0.0F,
                                    Lambdas.composable(970549696, new ComposableBlock(state, answers, expanded, 2), composer), composer, 48, 2044);
                            // Closes the box node that holds the button and the menu, then the
                            // dropdown branch group.
                            composer.endGroup(true);
                            composer.endGroup(false);
                            break answerField;
                        }
                    case 3143036:
                        {
                            if (!type.equals("file")) {
                                break;
                            }
                            composer.startGroup(1958059457);
                            // The upload button and the optional file name share one vertically
                            // centered row.
                            RowPolicy filePolicy = RowLayout.rowPolicy(startArrangement, centerVertically, composer, 48);
                            int fileKey = composer.compoundKeyHash;
                            LocalsMap fileLocals = composer.currentLocals();
                            UiModifier fileModifier = ListUtils.materialize(composer, modifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(composer, setMeasurePolicy, filePolicy);
                            Updaters.set(composer, setLocals, fileLocals);
                            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), fileKey)) {
                                KeyHashes.applyKeyHash(fileKey, composer, fileKey, setKeyHash);
                            }
                            Updaters.set(composer, setModifier, fileModifier);
                            ComposableContent buttonContent = Shared.uploadButtonLabel;
                            Buttons.button(onFileClick, null, false, null, null, null, null, buttonContent, composer, 805306368, 510);
                            String fileName = this.fileName;
                            // The two branches use different group keys, so showing or hiding the
                            // name keeps the group structure balanced.
                            if (fileName != null) {
                                composer.startGroup(2123286770);
                                Texts.text("  \u2713 ".concat(fileName), null, ColorSupport.color(4279405131L), TextUnits.sp(13), null, 0L, null, 0L, 0,
                                        false, 0, 0, null, composer, 3456, 0, 131058);
                            } else {
                                composer.startGroup(1397445780);
                            }
                            composer.endGroup(false);
                            composer.endGroup(true);
                            composer.endGroup(false);
                            break answerField;
                        }
                    case 3181382:
                        if (!type.equals("grid")) {
                            break;
                        }
                        composer.startGroup(1958055932);
                        // Grid rendering is delegated entirely: the helper receives state and the
                        // whole answers map and handles its own layout.
                        ListUtils.gridQuestion(state, answers, composer, 0);
                        composer.endGroup(false);
                        break answerField;
                    case 128115984:
                        {
                            if (!type.equals("long_text")) {
                                break;
                            }
                            composer.startGroup(1957991045);
                            // This field is full width and bound to the String answer, and its
                            // callback is invalidated by answers and state just as in the other
                            // text branches.
                            boolean invalid = composer.changedInstance(answers) | composer.changedInstance(state);
                            Object onChange = composer.rememberedValue();
                            if (invalid || onChange == empty) {
                                onChange = new TextAnswerUpdate(0, state, answers);
                                composer.updateRememberedValue(onChange);
                            }
                            TextFields.outlinedTextField(answer, (ValueCallback) onChange, androidx.compose.foundation.layout.b.c(modifier, 1.0F), false, null, null,
                                    null, null, null, null, false, 0, 3, null, null, composer, 384, 805306368, 7864312);
                            composer.endGroup(false);
                            break answerField;
                        }
                    case 978111542:
                        if (!type.equals("ranking")) {
                            break;
                        }
                        composer.startGroup(1958057447);
                        // Delegated in the same way as grid, with scaleValue passed through as
                        // well.
                        ListUtils.rankingQuestion(state, answers, this.scaleValue, composer, 0);
                        composer.endGroup(false);
                        break answerField;
                    case 1522879408:
                        {
                            if (!type.equals("linear_scale")) {
                                break;
                            }
                            composer.startGroup(569753131);
                            // Bounds come from properties "scale" only when it is a JsonObject.
                            // Anything else keeps both defaults.
                            Object scaleEntry = properties.get("scale");
                            JsonObject scale;
                            if (scaleEntry instanceof JsonObject) {
                                scale = (JsonObject) scaleEntry;
                            } else {
                                scale = null;
                            }
                            JsonElement minValue;
                            if (scale != null) {
                                // JsonObject is a Map, so an absent min key yields null here, and
                                // null falls through to the defaults below.
                                minValue = (JsonElement) scale.get("min");
                            } else {
                                minValue = null;
                            }
                            JsonPrimitive minScalar;
                            if (minValue instanceof JsonPrimitive) {
                                minScalar = (JsonPrimitive) minValue;
                            } else {
                                minScalar = null;
                            }
                            // Scale bounds default to 1..5 when missing or not numeric
                            int min;
                            if (minScalar != null) {
                                String minText;
                                // In kotlinx.serialization JsonNull is itself a JsonPrimitive, so
                                // it must be excluded before reading content. Otherwise its
                                // content would be parsed as text.
                                if (minScalar instanceof JsonNull) {
                                    minText = null;
                                } else {
                                    minText = minScalar.getContent();
                                }
                                if (minText != null) {
                                    // toIntOrNull accepts only whole-number text. Content is read
                                    // without quotes, so both min 0 and min "0" give 0, while 2.5
                                    // or non-numeric text give null and the default 1.
                                    Integer parsed = StringsKt.toIntOrNull(minText);
                                    if (parsed != null) {
                                        min = parsed;
                                    } else {
                                        min = 1;
                                    }
                                } else {
                                    min = 1;
                                }
                            } else {
                                min = 1;
                            }
                            JsonElement maxValue;
                            if (scale != null) {
                                maxValue = (JsonElement) scale.get("max");
                            } else {
                                maxValue = null;
                            }
                            JsonPrimitive maxScalar;
                            if (maxValue instanceof JsonPrimitive) {
                                maxScalar = (JsonPrimitive) maxValue;
                            } else {
                                maxScalar = null;
                            }
                            int max;
                            // max is parsed the same way as min, with default 5. For example,
                            // scale {"min": 0, "max": 10} yields bounds 0 and 10, and an object
                            // with no max keeps 5.
                            if (maxScalar != null) {
                                String maxText;
                                if (maxScalar instanceof JsonNull) {
                                    maxText = null;
                                } else {
                                    maxText = maxScalar.getContent();
                                }
                                if (maxText != null) {
                                    Integer parsed = StringsKt.toIntOrNull(maxText);
                                    if (parsed != null) {
                                        max = parsed;
                                    } else {
                                        max = 5;
                                    }
                                } else {
                                    max = 5;
                                }
                            } else {
                                max = 5;
                            }
                            // Only an Integer answer marks a step as selected. A String, a List or
                            // a missing entry leaves every step unselected.
                            Object storedScale = answers.get(id);
                            Integer selectedValue;
                            if (storedScale instanceof Integer) {
                                selectedValue = (Integer) storedScale;
                            } else {
                                selectedValue = null;
                            }
                            // The step row scrolls horizontally using a scroll state held by the
                            // composer, so wide ranges stay reachable.
                            UiModifier scrollModifier = Scrolling.scrollHorizontally(modifier, Scrolling.scrollState(composer));
                            RowPolicy scalePolicy = RowLayout.rowPolicy(startArrangement, topAlignment, composer, 0);
                            int scaleKey = composer.compoundKeyHash;
                            LocalsMap scaleLocals = composer.currentLocals();
                            UiModifier scaleModifier = ListUtils.materialize(composer, scrollModifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(composer, setMeasurePolicy, scalePolicy);
                            Updaters.set(composer, setLocals, scaleLocals);
                            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), scaleKey)) {
                                KeyHashes.applyKeyHash(scaleKey, composer, scaleKey, setKeyHash);
                            }
                            Updaters.set(composer, setModifier, scaleModifier);
                            composer.startGroup(-71657038);
                            // Steps come from IntSpan(min, max, 1) through the same iterator cast
                            // as the rating stars. Each step is a centered column with its number
                            // above a radio button.
                            Iterator iterator = new IntSpan(min, max, 1).iterator();
                            while (true) {
                                IntSpanIterator steps = (IntSpanIterator) iterator;
                                if (!steps.hasMore) {
                                    break;
                                }
                                int step = steps.nextInt();
                                UiModifier stepPadding = androidx.compose.foundation.layout.a.l(modifier, 0.0F, 0.0F, 10.0F, 0.0F, 11);
                                boolean selected = selectedValue != null && selectedValue.intValue() == step;
                                // changedInt(step) ties each remembered callback to its step. The
                                // column and its radio get separate IntAnswerUpdate instances,
                                // with last arguments 0 and 1, both carrying the same step value.
                                boolean invalid = composer.changedInstance(answers) | composer.changedInstance(state) | composer.changedInt(step);
                                Object onSelect = composer.rememberedValue();
                                if (invalid || onSelect == empty) {
                                    onSelect = new IntAnswerUpdate(answers, state, step, 0);
                                    composer.updateRememberedValue(onSelect);
                                }
                                UiModifier stepModifier = androidx.compose.foundation.selection.b.b(stepPadding, selected, (ActionCallback) onSelect);
                                ColumnPolicy stepPolicy = ColumnLayout.columnPolicy(topArrangement, UiDefaults.centerHorizontally, composer, 48);
                                int stepKey = composer.compoundKeyHash;
                                LocalsMap stepLocals = composer.currentLocals();
                                UiModifier stepNodeModifier = ListUtils.materialize(composer, stepModifier);
                                NodeFactory stepFactory = UiNodeOps.factory;
                                composer.startNode();
                                if (composer.inserting) {
                                    composer.createNode(stepFactory);
                                } else {
                                    composer.useNode();
                                }
                                Updaters.set(composer, UiNodeOps.setMeasurePolicy, stepPolicy);
                                Updaters.set(composer, UiNodeOps.setLocals, stepLocals);
                                NodeSetter stepKeySetter = UiNodeOps.setKeyHash;
                                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), stepKey)) {
                                    KeyHashes.applyKeyHash(stepKey, composer, stepKey, stepKeySetter);
                                }
                                Updaters.set(composer, UiNodeOps.setModifier, stepNodeModifier);
                                Texts.text(String.valueOf(step), null, 0L, TextUnits.sp(13), null, 0L, null, 0L, 0, false, 0, 0,
                                        null, composer, 3072, 0, 131062);
                                // Uses the same test as selected, so the radio and the column's
                                // selection state agree.
                                boolean checked = selectedValue != null && selectedValue.intValue() == step;
                                boolean radioInvalid = composer.changedInstance(answers) | composer.changedInstance(state) | composer.changedInt(step);
                                Object onClick = composer.rememberedValue();
                                if (radioInvalid || onClick == empty) {
                                    onClick = new IntAnswerUpdate(answers, state, step, 1);
                                    composer.updateRememberedValue(onClick);
                                }
                                Controls.radioButton(checked, (ActionCallback) onClick, null, false, null, composer, 0);
                                composer.endGroup(true);
                            }
                            // After the loop, these three calls close the step loop group, the
                            // scrolling row node and the linear_scale branch group.
                            composer.endGroup(false);
                            composer.endGroup(true);
                            composer.endGroup(false);
                            break answerField;
                        }
                    case 1536891843:
                        {
                            if (!type.equals("checkbox")) {
                                break;
                            }
                            composer.startGroup(568892633);
                            // The checked set is the stored List, or an empty list for any other
                            // value, so contains always has a list to search.
                            Object storedChecks = answers.get(id);
                            List checkedOptions;
                            if (storedChecks instanceof List) {
                                checkedOptions = (List) storedChecks;
                            } else {
                                checkedOptions = null;
                            }
                            if (checkedOptions == null) {
                                checkedOptions = CollectionsKt.emptyList();
                            }
                            // As in choice, each option must be a String or the cast in the loop
                            // throws.
                            for (String option : (Iterable<String>) options) {
                                UiModifier rowModifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.b.c(modifier,
                                        1.0F), 0.0F, 2.0F, 1);
                                RowPolicy optionPolicy = RowLayout.rowPolicy(startArrangement, centerVertically, composer, 48);
                                int optionKey = composer.compoundKeyHash;
                                LocalsMap optionLocals = composer.currentLocals();
                                UiModifier optionModifier = ListUtils.materialize(composer, rowModifier);
                                NodeFactory optionFactory = UiNodeOps.factory;
                                composer.startNode();
                                if (composer.inserting) {
                                    composer.createNode(optionFactory);
                                } else {
                                    composer.useNode();
                                }
                                Updaters.set(composer, UiNodeOps.setMeasurePolicy, optionPolicy);
                                Updaters.set(composer, UiNodeOps.setLocals, optionLocals);
                                NodeSetter optionKeySetter = UiNodeOps.setKeyHash;
                                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), optionKey)) {
                                    KeyHashes.applyKeyHash(optionKey, composer, optionKey, optionKeySetter);
                                }
                                Updaters.set(composer, UiNodeOps.setModifier, optionModifier);
                                boolean contains = checkedOptions.contains(option);
                                // Invalidation includes the list instance, so each CheckboxToggle
                                // is rebuilt when the stored list changes. The toggle holds the
                                // list that was current when it was made, together with its
                                // option.
                                boolean invalid = composer.changedInstance(answers) | composer.changedInstance(state) | composer.changedInstance(checkedOptions) | composer.changed(option);
                                Object onToggle = composer.rememberedValue();
                                if (invalid || onToggle == empty) {
                                    onToggle = new CheckboxToggle(answers, state, checkedOptions, option);
                                    composer.updateRememberedValue(onToggle);
                                }
                                // The box is checked only when the option is in the stored list,
                                // and changes go through the remembered CheckboxToggle.
                                ColorSupport.checkbox(contains, (ValueCallback) onToggle, null, false, null, composer, 0);
                                Texts.text(option, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                                composer.endGroup(true);
                            }
                            composer.endGroup(false);
                            break answerField;
                        }
                    default:
                        break;
                }
                // Reached by unknown types, by hash matches whose text differs, and by the default
                // case. It renders a full-width text field on the String answer, with
                // TextAnswerUpdate first argument 1.
                composer.startGroup(1958068970);
                boolean invalid = composer.changedInstance(answers) | composer.changedInstance(state);
                Object onChange = composer.rememberedValue();
                if (invalid || onChange == empty) {
                    onChange = new TextAnswerUpdate(1, state, answers);
                    composer.updateRememberedValue(onChange);
                }
                TextFields.outlinedTextField(answer, (ValueCallback) onChange, androidx.compose.foundation.layout.b.c(modifier, 1.0F), false, null, null, null, null,
                        null, null, true, 0, 0, null, null, composer, 384, 12582912, 8257528);
                composer.endGroup(false);
            }
            // Closes the outer column node opened before the header, balancing the startNode at
            // the top of the render path.
            composer.endGroup(true);
        }
        return Unit.INSTANCE;
    }
}
