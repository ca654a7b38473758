/*
 * Drives the owner's screens as a composed tree against a local FormsServer. Each test seeds forms
 * and answers through FormApi, composes FormRoute into a Robolectric activity, then finds nodes by
 * text, clicks or types into them and asserts on the tree and on what the server stored. Every
 * helper works from ui.root, so show must run before any of them. Each action is followed by
 * awaitIdle so loads and recomposition finish before the next step. Failures are produced by
 * pointing the global FORMS_API_BASE_URL property at an unreachable address.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.server.FormsServer
import unnamed.server.User

/** The owner's screens, composed from FormRoute and used through the printed tree against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OwnerScreensTest {
    /**
     * Started fresh before each test; every test signs in as first.last@host in start.
     */
    private lateinit var server: FormsServer
    /**
     * Set by show and disposed in stop, so every test must call show at least once or the lateinit
     * read in stop throws.
     */
    private lateinit var ui: Composition
    /**
     * One activity per test instance; Share link starts its chooser from it, so the started intent
     * is read from this activity's shadow.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The first colour option's ColorValue, handed to FormRoute as its first argument.
     */
    private val purple = (colorOptions[0].label as ColorValue).value

    @Before
    fun start() {
        // Two accounts: first.last@host, on the Pro plan, owns the seeded forms, and new@host has
        // none, for the empty home state.
        server = FormsServer(0, listOf(User("first.last@host", "pw", "first.last@host", "Pro"), User("new@host", "pw", "New")), null).start()
        System.setProperty("FORMS_API_BASE_URL", server.url)
        // Signs in before any form is created, since form and answer call FormApi with this
        // session.
        signIn("first.last@host")
    }

    @After
    fun stop() {
        ui.dispose()
        server.stop()
    }

    private fun signIn(email: String) = runBlocking { FormApi.login(email, "pw") }

    private fun show() {
        // Composes FormRoute with a callback that returns whatever value it is given.
        ui = Composition(activity) { c, _ -> FormRoute(purple, object : ValueCallback { override fun invoke(value: Any?) = value }, c, 0) }
        // Lets the first load finish before any assertion reads the tree.
        ui.awaitIdle()
    }

    private fun form(title: String, published: Boolean = false, vararg fields: FormField, settings: JsonObject = JsonObject(emptyMap())) = runBlocking {
        // createForm takes only a title, so the form is updated right after; the description is
        // always About plus the title, which the editor test reads back.
        FormApi.updateForm(FormApi.createForm(title).id, title, "About $title", fields.toList(), published, settings)
    }

    private fun answer(form: FormDetails, vararg answers: Pair<String, String>) = runBlocking {
        // Each answer is sent as a JSON string primitive keyed by field id.
        FormApi.submitResponse(form.token, JsonObject(answers.associate { it.first to JsonPrimitive(it.second) }), "")
    }

    private fun stored(id: String) = runBlocking { FormApi.getForm(id) }

    /**
     * Every text in the subtree in tree order, with nulls dropped, so label order can be compared.
     */
    private fun texts(node: UiNode = ui.root) = node.all().mapNotNull { it.text }

    private fun has(text: String, node: UiNode = ui.root) = node.find(text) != null

    private fun click(node: UiNode, text: String) {
        (node.find(text) ?: error("no \"$text\" in\n" + node.print())).click(ui.root)
        ui.awaitIdle()
    }

    private fun type(node: UiNode, label: String, value: String) {
        node.find(label)!!.type(value)
        ui.awaitIdle()
    }

    /** The row (or switch row) that shows this text: its switch, checkbox or icon buttons. */
    private fun row(text: String, node: UiNode = ui.root) = node.all().last { it.kind == "Row" && it.children.any { child -> child.find(text) != null } }

    /**
     * First child of that row that is a Switch or Checkbox, so Required switches and checkbox
     * answer keys both go through toggle.
     */
    private fun switch(text: String, node: UiNode) = row(text, node).children.first { it.kind == "Switch" || it.kind == "Checkbox" }

    private fun toggle(text: String, node: UiNode = ui.root) {
        switch(text, node).click(ui.root)
        ui.awaitIdle()
    }

    /**
     * Takes the last Menu in tree order, so an older menu still in the tree does not catch the
     * click.
     */
    private fun menuItem(text: String) = click(ui.root.all().last { it.kind == "Menu" }, text)

    /**
     * Question cards in tree order; indices shift after moves and deletes, so tests re-read them
     * rather than keep a list.
     */
    private fun cards() = ui.root.all().filter { it.kind == "Card" }

    @Test
    fun homeListsTheFormsOrTheEmptyStateOrTheError() {
        // One published form with one answer and one draft, to check both status lines and the
        // singular and plural response counts.
        answer(form("Survey", true), "x" to "1")
        form("Plans")
        show()
        assertTrue(has("Survey") && has("Published \u00b7 1 response") && has("Plans") && has("Draft \u00b7 0 responses"))

        ui.dispose()
        signIn("new@host")
        show()
        assertTrue(has("No forms yet"))

        ui.dispose()
        // With an unreachable base URL the load fails, and the error text replaces the loading
        // state.
        System.setProperty("FORMS_API_BASE_URL", "http://127.0.0.1:1")
        show()
        assertTrue(has("Couldn't load your forms.") && !has("loading"))
    }

    @Test
    fun newFormIsCreatedAndOpenedAndBackReturnsHome() {
        show()
        click(ui.root, "New form")
        // single also checks that exactly one form was created by the click.
        val created = runBlocking { FormApi.listForms() }.single()
        assertEquals("Untitled form", ui.find("Form title").text)
        assertTrue(has("Edit form"))
        click(ui.root, "Back")
        assertTrue(has("My forms") && has("Untitled form") && !has("Edit form"))
        assertEquals("Untitled form", created.title)
    }

    @Test
    fun deleteAsksFirstAndCancelKeepsTheForm() {
        form("Old poll")
        form("Keeper")
        show()
        click(row("Old poll"), "More")
        menuItem("Delete")
        assertTrue(has("Delete this form?"))
        click(ui.root, "Cancel")
        assertFalse(has("Delete this form?"))
        assertEquals(2, runBlocking { FormApi.listForms() }.size)

        click(row("Old poll"), "More")
        menuItem("Delete")
        click(ui.root.all().single { it.kind == "Dialog" }, "Delete")
        assertFalse(has("Old poll") || has("Delete this form?"))
        assertTrue(has("Keeper"))
        assertEquals(listOf("Keeper"), runBlocking { FormApi.listForms() }.map { it.title })
    }

    @Test
    fun editorLoadsEditsSavesPublishesAndShares() {
        val trip = form("Trip", false, FormField("q1", "short_text", "Where to", false, emptyList(), emptyMap()))
        show()
        click(ui.root, "Trip")
        assertEquals("Trip", ui.find("Form title").text)
        assertEquals("About Trip", ui.find("Form description").text)
        assertTrue(has("Where to"))

        // A lone space as the title is saved as Untitled form, while the field keeps showing the
        // typed space.
        type(ui.root, "Form title", " ")
        type(ui.root, "Form description", "Summer plans")
        click(ui.root, "Save")
        assertEquals("Untitled form", stored(trip.id).title)
        assertEquals("Summer plans", stored(trip.id).description)
        assertEquals(" ", ui.find("Form title").text)

        click(ui.root, "Publish")
        assertTrue(stored(trip.id).published && has("Unpublish"))
        click(ui.root, "Unpublish")
        assertFalse(stored(trip.id).published)

        click(ui.root, "Share link")
        // Share link starts a chooser; the link is in the wrapped EXTRA_INTENT and is built from
        // the form token.
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://forms.example/forms/fill.html?t=" + trip.token, sent.getStringExtra(Intent.EXTRA_TEXT))

        // The base URL is unreachable from here on, so Save fails and the error dialog covers the
        // editor until OK is clicked.
        System.setProperty("FORMS_API_BASE_URL", "http://127.0.0.1:1")
        click(ui.root, "Save")
        assertTrue(has("Save failed") && !has("Edit form"))
        click(ui.root, "OK")
        assertTrue(has("Edit form") && !has("Save failed"))
    }

    @Test
    fun questionCardsEditEveryKindOfQuestion() {
        val quiz = form("Quiz")
        show()
        click(ui.root, "Quiz")
        // Adds one card per question type, in questionTypes order, through the Add question menu.
        for (type in questionTypes) {
            click(ui.root, "Add question")
            menuItem(type.label as String)
        }
        // Each card's first Button is its type picker; its label, minus the trailing arrow, must
        // match the types in order.
        assertEquals(questionTypes.map { it.label }, cards().map { card -> card.all().first { it.kind == "Button" }.text!!.removeSuffix(" \u25be") })
        // No Points field appears until the quiz setting is on.
        assertFalse(has("Points"))

        // Title, required, type, moves and delete on the first two cards.
        type(cards()[0], "Question 1", "Your name")
        toggle("Required", cards()[0])
        click(cards()[1], "Paragraph")
        menuItem("Phone")
        // The first card cannot move up and the last cannot move down.
        assertFalse(cards()[0].find("Move up")!!.enabled || cards().last().find("Move down")!!.enabled)
        click(cards()[0], "Move down")
        // After one move down the first question is card 2, so its title field is labelled
        // Question 2 and it keeps its Required switch.
        assertEquals("Your name", cards()[1].find("Question 2")!!.text)
        assertEquals(true, switch("Required", cards()[1]).checked)
        assertTrue(has("Phone", cards()[0]))
        click(cards()[0], "Move down")
        click(cards()[2], "Move up")
        click(cards()[2], "Delete question")
        assertEquals(questionTypes.size - 1, cards().size)

        // Options of a multiple-choice card (now card 1).
        val choice = { cards()[1] }
        type(choice(), "Question 2", "Colour")
        click(choice(), "Add option")
        // Add option on a fresh choice card gives Option 2 after Option 1, each shown after an
        // empty-circle mark.
        assertEquals(listOf("\u25cb", "Option 1", "\u25cb", "Option 2"), texts(choice()).filter { it == "\u25cb" || it.startsWith("Option") })
        type(choice(), "Option 1", "Red")
        type(choice(), "Option 2", "Blue")
        click(choice(), "Add option")
        click(row("Option 3", choice()), "Remove option")
        // drop(1) skips the question title field, leaving only option fields; Option 3 was added
        // and then removed.
        assertEquals(listOf("Red", "Blue"), choice().all().filter { it.kind == "TextField" }.map { it.text }.drop(1))
        assertTrue(has("1.", cards()[3]) && has("\u2610", cards()[2]))

        // Section, rating, scale, grid, validation.
        type(cards().last(), "Section description", "Part two")
        assertTrue(has("Respondents pick a 1\u20135 star rating."))
        // Found by its maximum label, which reads Max: 5 or Max: 6 as the test changes it, so the
        // lambda still finds the card after each edit.
        val scale = { cards().first { has("Max: 5", it) || has("Max: 6", it) } }
        // Start at 0, then raise and lower the maximum: the saved scale ends at min 0 and max 5.
        toggle("Start at 0", scale())
        click(scale(), "Raise the maximum")
        assertTrue(has("Max: 6", scale()))
        click(scale(), "Lower the maximum")
        type(scale(), "Label at the start", "Bad")
        type(scale(), "Label at the end", "Good")
        val grid = { cards().first { has("Rows", it) } }
        click(grid(), "Add row")
        click(grid(), "Add column")
        // Starting from rows Row 1, Row 2 and columns Column 1, Column 2, one row and one column
        // are added and Column 1 is removed; the saved grid has rows Row 1, Row 2, Row C and
        // columns Column 2, Column 3.
        click(row("Column 1", grid()), "Remove column")
        type(grid(), "Row 3", "Row C")
        toggle("Allow several answers per row", grid())
        // Validation on the first card, the Your name question, saved under its validation
        // property.
        type(cards()[0], "Min length", "2")
        type(cards()[0], "Pattern (regular expression)", "[a-z]+")
        type(cards()[0], "Message when the pattern does not match", "Letters only")
        val number = { cards().first { has("Number", it) } }
        type(number(), "Max", "9")

        // Quiz answer keys appear once the form is a quiz.
        click(ui.root, "Settings")
        // Makes the form a quiz in Settings; back on Questions, the cards show points and
        // answer-key inputs.
        toggle("Quiz: give points and an answer key")
        click(ui.root, "Questions")
        type(number(), "Points", "3")
        type(number(), "Correct number", "7")
        click(choice(), "Choose the correct answer")
        menuItem("Blue")
        type(cards()[0], "Correct answer", "abc")
        // Marks Option 1 as correct on the checkbox card, which is saved as a one-item answer
        // list.
        toggle("Option 1", cards()[2])

        // "Show only if" on the last question, from Colour is not Red to Colour is Blue.
        toggle("Show only if\u2026", cards().last())
        assertTrue(has("Colour", cards().last()) && has("is", cards().last()))
        click(cards().last(), "is")
        click(cards().last(), "Red")
        menuItem("Blue")
        assertTrue(has("is not", cards().last()))

        click(ui.root, "Save")
        // Read back from the server, so the checks below cover the saved shape of each question
        // type, not just the screen.
        val fields = stored(quiz.id).fields
        val byType = fields.associateBy { it.type }
        assertEquals(listOf("Red", "Blue"), byType.getValue("choice").options)
        assertEquals("Blue", asString(byType.getValue("choice").properties["answer"]))
        assertEquals(true to "Your name", fields[0].required to fields[0].title)
        // min 0 and max 5 follow from Start at 0 and from raising then lowering the maximum.
        assertEquals("""{"min":0,"max":5,"minLabel":"Bad","maxLabel":"Good"}""", byType.getValue("linear_scale").properties["scale"].toString())
        assertEquals("""["Row 1","Row 2","Row C"]|["Column 2","Column 3"]|true""", listOf("rows", "columns", "multi").joinToString("|") { byType.getValue("grid").properties[it].toString() })
        assertEquals("""{"minLen":2,"pattern":"[a-z]+","patternMsg":"Letters only"}""", fields[0].properties["validation"].toString())
        // points is stored as a number, while the correct number answer is stored as a string.
        assertEquals("""{"max":9}|3|"7"""", listOf("validation", "points", "answer").joinToString("|") { byType.getValue("number").properties[it].toString() })
        assertEquals("\"abc\"|[\"Option 1\"]", fields[0].properties["answer"].toString() + "|" + byType.getValue("checkbox").properties["answer"])
        assertEquals("Part two", asString(byType.getValue("section").properties["description"]))
        val colour = byType.getValue("choice").id
        assertEquals("""{"when":"$colour","op":"neq","value":"Blue"}""", byType.getValue("section").properties["logic"].toString())
    }

    @Test
    fun responsesShowSummaryAndSingleResponses() {
        val fields = arrayOf(
            FormField("c", "choice", "Colour", false, listOf("Red", "Green", "Blue"), emptyMap()),
            FormField("n", "number", "Score", false, emptyList(), emptyMap()),
            FormField("t", "short_text", "Comment", false, emptyList(), emptyMap())
        )
        val poll = form("Poll", true, *fields)
        // Nine answers. i % 3 picks Blue, Red, Red for i = 1, 2, 3 and then repeats, giving 6 Red,
        // 0 Green and 3 Blue. Scores are 3, 4, 4 and then blanks, so three numbers average 11 / 3,
        // shown as 3.7.
        for (i in 1..9) answer(poll, "c" to listOf("Red", "Blue", "Red")[i % 3], "n" to listOf("3", "4", "4", "", "")[minOf(i - 1, 4)], "t" to "note $i")
        // Silent is published with no answers and Closed is an unpublished draft; each shows a
        // different empty-state message.
        form("Silent", true)
        form("Closed")
        show()

        click(ui.root, "Closed")
        // Clicked without awaitIdle, then recomposed once, so the loading state is visible before
        // the responses arrive.
        ui.find("Responses").click(ui.root)
        ui.recompose()
        assertTrue(has("loading"))
        ui.awaitIdle()
        assertTrue(has("No responses yet") && has("Publish the form to start collecting."))
        click(ui.root, "Back")
        click(ui.root, "Silent")
        click(ui.root, "Responses")
        assertTrue(has("Share the form link to start collecting responses."))
        click(ui.root, "Back")

        click(ui.root, "Poll")
        click(ui.root, "Responses")
        val colour = cards().first { has("Colour", it) }
        // drop(1) skips the question title; each option is followed by its count, which carries a
        // leading space.
        assertEquals(listOf("Red", " 6", "Green", " 0", "Blue", " 3"), texts(colour).drop(1))
        assertTrue(has("Average 3.7 \u00b7 3 responses"))
        // Nine comments were sent, but the summary lists only note 1 to note 8.
        assertEquals((1..8).map { "\u2022 note $it" }, texts(cards().first { has("Comment", it) }).drop(1))

        click(ui.root, "Individual")
        // Individual shows one collapsed card per response, and no answer text appears until a
        // card is opened.
        assertEquals(9, cards().size)
        assertFalse(has("note 1"))
        click(ui.root, "Response 1")
        // Response 1 holds note 1 and Blue, which matches i = 1 in the seeding loop.
        assertTrue(has("Comment", cards()[0]) && has("note 1", cards()[0]) && has("Blue", cards()[0]))
    }
}
