package unnamed

import android.net.Uri
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.server.FormsServer
import unnamed.server.User

@RunWith(RobolectricTestRunner::class)
class FileUploadActionTest {
    private lateinit var server: FormsServer
    private val confirmation = MutableValue<String?>(null, null)
    private val error = MutableValue<String?>(null, null)
    private val submitting = MutableValue(true, null)

    @Before
    fun start() = runBlocking {
        server = FormsServer(0, listOf(User("ann@example.org", "secret", "Ann")), null).start()
        System.setProperty("FORMS_API_BASE_URL", server.url)
        FormApi.login("ann@example.org", "secret")
        Unit
    }

    @After
    fun stop() = server.stop()

    /** A published form with these settings: a required name, and a number worth 2 points whose answer is 4. */
    private suspend fun publish(settings: JsonObject): FormDetails {
        val form = FormApi.createForm("Quiz")
        val fields = listOf(
            FormField("name", "short_text", "Name", true, emptyList(), emptyMap()),
            FormField("n", "number", "2 + 2", false, emptyList(), mapOf("answer" to JsonPrimitive("4"), "points" to JsonPrimitive(2))),
            FormField("c", "checkbox", "Even", false, listOf("2", "3", "4"), mapOf("answer" to JsonArray(listOf(JsonPrimitive("2"), JsonPrimitive("4")))))
        )
        return FormApi.updateForm(form.id, "Quiz", "", fields, true, settings)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun submit(form: FormDetails, answers: Map<String, Any?>, email: String = "ann@example.org") {
        val stored = StateMap<String, Any?>().apply { putAll(answers) } as StateMap<String, String>
        FileUploadAction().submit(form.token, form.settings, stored, StateMap(), MutableValue("", null), MutableValue(email, null), confirmation, error, submitting)
    }

    private suspend fun emails(form: FormDetails) =
        Json.parseToJsonElement(FormApi.request("GET", "/api/forms/${form.id}/responses", null)).jsonObject["responses"]!!.jsonArray
            .map { it.jsonObject["email"]?.toString() }

    @Test
    fun submitConfirmsScoresAndReportsRefusals() = runBlocking {
        val plain = publish(buildJsonObject { put("confirmMsg", "Thanks!") })
        submit(plain, mapOf("name" to "Ann"))
        assertEquals("Thanks!", confirmation.value)
        assertEquals(listOf(null), emails(plain))

        val quiz = publish(buildJsonObject { put("quiz", true); put("collectEmail", true) })
        submit(quiz, mapOf("name" to "Ann", "n" to 4, "c" to listOf("2")))
        assertEquals("Your response has been recorded.\n\nYou scored 2 / 3", confirmation.value)
        assertEquals(listOf("\"ann@example.org\""), emails(quiz))
        assertNull(error.value)

        submit(quiz, mapOf("n" to 4))
        assertEquals("\"Name\" is required", error.value)
        assertFalse(submitting.value)
    }

    @Test
    fun uploadStoresFileIdAndRefusesLargeFiles() = runBlocking {
        Robolectric.setupContentProvider(PickedFileProvider::class.java, "picked")
        val context = RuntimeEnvironment.getApplication()
        val picked = { name: String, bytes: ByteArray ->
            Uri.parse("content://picked/$name").also { shadowOf(context.contentResolver).registerInputStream(it, bytes.inputStream()) }
        }
        val form = publish(JsonObject(emptyMap()))
        val files = StateMap<String, QuestionType>()
        FileUploadAction().upload(context, picked("notes.txt", "hello".toByteArray()), form.token, files, "f", error)
        assertNull(error.value)
        assertEquals("notes.txt", files["f"]!!.label)
        assertTrue((files["f"]!!.id as String).isNotBlank())
        // An unknown token: had the file been sent, the server would have answered "Form not found".
        FileUploadAction().upload(context, picked("big.bin", ByteArray(10 * 1024 * 1024 + 1)), "nope", files, "g", error)
        assertEquals("File too large (max 10 MB)", error.value)
        assertFalse("g" in files)
    }
}
