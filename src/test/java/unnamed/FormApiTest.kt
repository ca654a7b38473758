package unnamed

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.server.FormsServer
import unnamed.server.User

// Under Robolectric although nothing here is Android: kotlinx.coroutines looks up android.os.Build
// when it rethrows, and outside the sandbox that breaks the Build class for the later Robolectric tests.
@RunWith(RobolectricTestRunner::class)
class FormApiTest {
    companion object {
        private lateinit var server: FormsServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = FormsServer(0, listOf(User("ann@example.org", "secret", "Ann Lee")), null).start()
            System.setProperty("FORMS_API_BASE_URL", server.url)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Before
    fun signIn() = runBlocking { FormApi.login("ann@example.org", "secret"); Unit }

    private fun field(id: String, type: String, vararg extra: Pair<String, JsonPrimitive>) =
        FormField(id, type, "Q $id", false, emptyList(), mapOf(*extra))

    @Test
    fun signInGivesUserAndOpensOwnerCalls() = runBlocking {
        val user = FormApi.login("ann@example.org", "secret")
        assertEquals(listOf("Ann Lee", "ann@example.org"), listOf(user.name, user.email))
        assertTrue(user.token.isNotBlank())
        FormApi.listForms()
        assertEquals("Ann Lee", FormApi.getMe()["user"]!!.jsonObject["name"]!!.jsonPrimitive.content)
        try {
            FormApi.login("ann@example.org", "wrong")
            fail("wrong password accepted")
        } catch (e: ApiException) {
            assertEquals(401, e.code)
        }
    }

    @Test
    fun ownerCreatesReadsUpdatesAndDeletesForms() = runBlocking {
        val created = FormApi.createForm("Survey")
        assertEquals(created.id, FormApi.getForm(created.id).id)
        val settings = buildJsonObject { put("quiz", true) }
        val fields = listOf(field("a", "short_text", "hint" to JsonPrimitive("x")))
        val updated = FormApi.updateForm(created.id, "Renamed", "About", fields, true, settings)
        assertEquals(listOf("Renamed", "About"), listOf(updated.title, updated.description))
        assertTrue(updated.published)
        assertEquals(settings, updated.settings)
        assertEquals(fields, FormApi.getForm(created.id).fields)
        assertTrue(FormApi.listForms().any { it.id == created.id && it.title == "Renamed" && it.published })
        FormApi.request("DELETE", "/api/forms/${created.id}", null)
        assertFalse(FormApi.listForms().any { it.id == created.id })
    }

    @Test
    fun responsesShowListsAndObjectsAsText() = runBlocking {
        val form = FormApi.createForm("Poll")
        val token = FormApi.updateForm(form.id, "Poll", "", listOf(field("c", "checkbox"), field("g", "grid")), true).token
        val answers = buildJsonObject {
            put("c", JsonArray(listOf(JsonPrimitive("a"), JsonPrimitive("b"))))
            put("g", buildJsonObject { put("x", "1"); put("y", 2) })
        }
        FormApi.submitResponse(token, answers, "")
        val response = FormApi.listResponses(form.id).single()
        assertEquals(mapOf("c" to "a, b", "g" to "x: 1; y: 2"), response.answers)
        assertTrue(response.at.isNotBlank())
    }

    @Test
    fun publicFormIsOpenOnlyWhilePublished() = runBlocking {
        val form = FormApi.createForm("Event")
        val settings = buildJsonObject { put("collectEmail", true) }
        val fields = listOf(field("n", "number", "points" to JsonPrimitive(2)))
        val token = FormApi.updateForm(form.id, "Event", "Sign up", fields, true, settings).token
        val open = FormApi.getPublicForm(token)
        assertEquals(listOf("Event", "Sign up"), listOf(open.title, open.description))
        assertEquals(fields, open.fields)
        assertEquals(settings, open.settings)
        assertFalse(open.closed)
        FormApi.updateForm(form.id, "Event", "Sign up", fields, false)
        val closed = FormApi.getPublicForm(token)
        assertTrue(closed.closed)
        assertEquals("Event", closed.title)
        assertTrue(closed.closedReason.isNotBlank())
    }
}
