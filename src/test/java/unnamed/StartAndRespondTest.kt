/*
 * Runs MainActivity end to end under Robolectric against a local FormsServer with one Pro account.
 * Tests seed forms through FormApi, open the activity with or without a fill link, and work the
 * composed tree through its click and type calls. Each open builds a new activity and ui always
 * reads the newest one's composition. Respondent answers are checked afterwards by signing in as
 * the owner and reading the responses screen or the raw API.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.server.FormsServer
import unnamed.server.User

/** The app from MainActivity: sign-in, the respondent screen of a fill link, the profile menu; against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartAndRespondTest {
    private lateinit var server: FormsServer
    private lateinit var activity: MainActivity
    /**
     * Every activity opened in a test, destroyed in stop.
     */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<MainActivity>>()
    /**
     * A getter, so after each open it follows the newest activity.
     */
    private val ui get() = activity.composition

    @Before
    fun start() {
        // The single account; its Pro plan is what the Account dialog shows.
        server = FormsServer(0, listOf(User("ann@host", "pw", "Ann Lee", "Pro")), null).start()
        System.setProperty("FORMS_API_BASE_URL", server.url)
    }

    @After
    fun stop() {
        opened.forEach { it.destroy() }
        server.stop()
    }

    private fun open(link: String? = null) {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // With a link, the intent is ACTION_VIEW with the URL as its data; without one, the app
        // opens on sign-in.
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened.add(it) }.get()
        ui.awaitIdle()
    }

    private fun has(text: String, node: UiNode = ui.root) = node.find(text) != null

    private fun signIn(password: String = "pw") {
        ui.type("Email", "ann@host")
        ui.type("Password", password)
        ui.click("Sign in")
    }

    /** A form of the signed-in owner, published unless said otherwise; its fill link. */
    private fun form(title: String, vararg fields: FormField, published: Boolean = true, settings: Map<String, JsonElement> = emptyMap()): String = runBlocking {
        // Signs in through FormApi on every call, apart from whatever the screen is signed in as.
        FormApi.login("ann@host", "pw")
        val id = FormApi.createForm(title).id
        // The fill URL is built from the saved form's token, wrapped in a MutableValue.
        buildFillUrl(MutableValue(FormApi.updateForm(id, title, "About $title", fields.toList(), published, JsonObject(settings)).token, null))
    }

    private fun field(title: String, type: String, vararg options: String, required: Boolean = false, extra: Map<String, JsonElement> = emptyMap()) =
        FormField(title.lowercase(), type, title, required, options.toList(), extra)

    private fun list(vararg items: String) = JsonArray(items.map { JsonPrimitive(it) })

    /** The card of the question with this title. */
    private fun card(title: String) = ui.root.all().first { it.kind == "Card" && it.find(title) != null }

    /** The row of [node] that shows this text. */
    private fun row(node: UiNode, text: String) = node.all().last { it.kind == "Row" && it.find(text) != null }

    private fun click(node: UiNode) {
        // Dispatched from the root, then waits for idle.
        node.click(ui.root)
        ui.awaitIdle()
    }

    private fun typeInto(title: String, text: String) {
        // Types into the first text field in that question's card.
        card(title).all().first { it.kind == "TextField" }.type(text)
        ui.awaitIdle()
    }

    @Test
    fun signInShowsHomeAndRefusals() {
        open()
        // Signing in with empty fields shows the prompt to enter both.
        ui.click("Sign in")
        assertTrue(has("Enter your email and password."))
        signIn("wrong")
        assertTrue(has("Wrong email or password"))
        assertFalse(has("My forms"))
        signIn()
        assertTrue(ui.print(), has("My forms"))
    }

    @Test
    fun everyQuestionTypeIsAnsweredSubmittedAndShownToTheOwner() {
        open(form("Everything",
            field("Colour", "choice", "Red", "Green"), field("Toppings", "checkbox", "Cheese", "Ham", "Olives"),
            field("Size", "dropdown", "Small", "Medium"), field("Age", "number"), field("Stars", "rating"),
            field("Mood", "linear_scale", extra = mapOf("scale" to JsonObject(mapOf("min" to JsonPrimitive(0), "max" to JsonPrimitive(3))))),
            field("Name", "short_text"), field("Story", "long_text"),
            field("Grid", "grid", extra = mapOf("rows" to list("Morning", "Evening"), "columns" to list("Tea", "Coffee"), "multi" to JsonPrimitive(false))),
            field("Rank", "ranking", "Alpha", "Beta", "Gamma"), field("CV", "file")))
        ui.click("Green")
        // Checkbox rows are clicked through their Checkbox child; Cheese and Olives come back as
        // Cheese, Olives.
        click(row(card("Toppings"), "Cheese").children.first { it.kind == "Checkbox" })
        click(row(card("Toppings"), "Olives").children.first { it.kind == "Checkbox" })
        // The dropdown opens from its Choose… button.
        ui.click("Choose\u2026")
        ui.click("Medium")
        typeInto("Age", "42")
        // Index 3 is the fourth star, which is saved as 4.
        click(card("Stars").all().filter { it.text == "\u2605" }[3])
        // The scale runs over its stored bounds, 0 to 3.
        assertEquals(listOf("0", "1", "2", "3"), card("Mood").all().filter { it.kind == "Column" && it.onClick == null && it.children.any { c -> c.kind == "Radio" } }.map { it.children[0].text })
        // Picks 2 on the 0 to 3 scale.
        click(card("Mood").find("2")!!)
        typeInto("Name", "Ann")
        typeInto("Story", "Once upon a time")
        // Morning takes the second radio, Coffee, and Evening the first, Tea; these are shown
        // later as Morning: Coffee; Evening: Tea.
        click(row(card("Grid"), "Morning").children.filter { it.kind == "Radio" }[1])
        click(row(card("Grid"), "Evening").children.filter { it.kind == "Radio" }[0])
        // Moving Alpha down one place gives Beta, Alpha, Gamma.
        click(row(card("Rank"), "Alpha").find("Move down")!!)
        click(card("CV").find("Upload file")!!)
        // Answers the picker with cv.txt; the card then lists the file with a tick.
        PickedFileProvider.answer(activity, "cv.txt", "my cv".toByteArray())
        ui.awaitIdle()
        assertTrue(ui.print(), has("  \u2713 cv.txt"))
        ui.click("Submit")
        assertTrue(ui.print(), has("Your response has been recorded."))

        // A fresh activity without a link, used to sign in as the owner and read Response 1.
        open()
        signIn()
        ui.click("Everything")
        ui.click("Responses")
        ui.click("Individual")
        ui.click("Response 1")
        val shown = ui.root.all().mapNotNull { it.text }
        // Each answer as the owner's response view shows it.
        for (answer in listOf("Green", "Cheese, Olives", "Medium", "42", "4", "2", "Ann", "Once upon a time", "Morning: Coffee; Evening: Tea", "Beta, Alpha, Gamma")) {
            assertTrue(answer + "\n" + ui.print(), answer in shown)
        }
        // The file answer's line ends with the file's name.
        assertTrue(shown.any { it.endsWith("name: cv.txt") })
    }

    @Test
    fun aQuizShowsPointsAndTheScore() {
        open(form("Quiz",
            field("Capital", "choice", "Paris", "Rome", extra = mapOf("points" to JsonPrimitive(2), "answer" to JsonPrimitive("Paris"))),
            field("Sum", "number", extra = mapOf("points" to JsonPrimitive(1), "answer" to JsonPrimitive("4"))),
            field("Essay", "long_text", extra = mapOf("points" to JsonPrimitive("2.50"))),
            settings = mapOf("quiz" to JsonPrimitive(true), "confirmMsg" to JsonPrimitive("Thanks!"))))
        // Points show on each card, and the string 2.50 is shown as 2.5.
        assertTrue(has("  (2 pt)", card("Capital")))
        assertTrue(has("  (1 pt)", card("Sum")))
        assertTrue(has("  (2.5 pt)", card("Essay")))
        ui.click("Paris")
        typeInto("Sum", "5")
        ui.click("Submit")
        // The custom confirmation message comes first, then the score. The total of 3 is Capital's
        // 2 plus Sum's 1; the essay's 2.5 points are not included, and the wrong sum earns
        // nothing.
        assertTrue(ui.print(), has("Thanks!\n\nYou scored 2 / 3"))
    }

    @Test
    fun aClosedFormShowsWhyAndARefusedSubmitCanBeRetried() {
        // An unpublished form's link shows the closed message and no Submit.
        open(form("Closed", field("Name", "short_text"), published = false))
        assertTrue(has("Closed"))
        assertTrue(has("This form is not accepting responses."))
        assertFalse(has("Submit"))

        // "Show only if": the required Name stays hidden, and unasked, until Kind is Person.
        val onlyForPeople = mapOf("logic" to JsonObject(mapOf("when" to JsonPrimitive("kind"), "op" to JsonPrimitive("eq"), "value" to JsonPrimitive("Person"))))
        // Name is required but shown only when Kind equals Person; collectEmail adds a Your email
        // field.
        val signUp = form("Sign-up", field("Kind", "choice", "Person", "Team"), field("Name", "short_text", required = true, extra = onlyForPeople),
            settings = mapOf("collectEmail" to JsonPrimitive(true)))
        open(signUp)
        assertFalse(has("Name"))
        ui.click("Person")
        typeInto("Name", "secret")
        // Switching to Team hides Name again, so this submit goes through without it despite
        // required.
        ui.click("Team")
        assertFalse(has("Name"))
        ui.click("Submit")
        assertTrue(ui.print(), has("Your response has been recorded."))
        // A second response: with Kind set to Person and Name empty, submit is refused with the
        // required message, then succeeds once Name is filled.
        open(signUp)
        ui.click("Person")
        ui.type("Your email", "bo@host")
        ui.click("Submit")
        assertTrue(ui.print(), has("\"Name\" is required"))
        typeInto("Name", "Bo")
        ui.click("Submit")
        assertTrue(ui.print(), has("Your response has been recorded."))
        // The hidden Name's answer was not sent.
        val stored = runBlocking { FormApi.request("GET", "/api/forms/" + FormApi.listForms().last().id + "/responses", null) }
        assertTrue(stored, stored.contains("\"email\":\"bo@host\"") && !stored.contains("secret"))
    }

    @Test
    fun theProfileMenuShowsTheAccountSetsTheAccentAndSignsOut() {
        open()
        signIn()
        // The profile button labelled AL opens the menu.
        ui.click("AL")
        ui.click("Account")
        val dialog = { ui.root.all().single { it.kind == "Dialog" } }
        assertTrue(ui.print(), has("Plan: Pro", dialog()) && has("ann@host", dialog()))
        // Refresh reloads the account; the plan and the Refresh button stay shown.
        click(dialog().find("Refresh")!!)
        assertTrue(has("Plan: Pro", dialog()) && has("Refresh", dialog()))
        ui.click("Close")
        assertFalse(ui.root.all().any { it.kind == "Dialog" })

        // The second colour option; its background entry must be missing before Blue is picked and
        // present after.
        val blue = colorOptions[1].label as ColorValue
        assertFalse(ui.print().contains("background($blue)"))
        ui.click("AL")
        ui.click("Accent colour")
        // Purple is checked before any choice is made.
        assertTrue(has("\u2713 Purple"))
        ui.click("\u25cf Blue")
        assertTrue(ui.print(), ui.print().contains("background($blue)"))
        ui.click("AL")
        ui.click("Sign out")
        // Signing out returns to the sign-in screen with its Password field.
        assertNotNull(ui.root.find("Password"))
        assertFalse(has("My forms"))
    }
}
