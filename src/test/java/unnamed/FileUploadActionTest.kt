/*
 * Runs FileUploadAction against a local FormsServer under Robolectric. Before each test, the
 * server starts on a free port, FORMS_API_BASE_URL is pointed at it and the test signs in, so
 * every FormApi call reaches that server. The test serves byte arrays under content URIs and
 * uploads a small file to a published form, then an oversized one. It checks what lands in the
 * shared file map and in the error value.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.runBlocking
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
    /**
     * Shared error sink passed to every upload; it starts null, so a null after the first upload
     * means no error was reported.
     */
    private val error = MutableValue<String?>(null, null)

    @Before
    fun start() = runBlocking {
        // Port 0 lets the server pick a free port, which is read back through server.url on the
        // next line.
        server = FormsServer(0, listOf(User("ann@example.org", "secret", "Ann")), null).start()
        // Set before login so that FormApi sends this and every later request to this server.
        System.setProperty("FORMS_API_BASE_URL", server.url)
        FormApi.login("ann@example.org", "secret")
        Unit
    }

    @After
    fun stop() = server.stop()

    @Test
    fun uploadStoresFileIdAndRefusesLargeFiles() = runBlocking {
        Robolectric.setupContentProvider(PickedFileProvider::class.java, "picked")
        val context = RuntimeEnvironment.getApplication()
        val picked = { name: String, bytes: ByteArray ->
            Uri.parse("content://picked/$name").also { shadowOf(context.contentResolver).registerInputStream(it, bytes.inputStream()) }
        }
        // Published is true, so the form's token accepts uploads.
        val form = FormApi.updateForm(FormApi.createForm("CV").id, "CV", "", emptyList(), true)
        val files = StateMap<String, Pair<Any?, Any?>>()
        FileUploadAction().upload(context, picked("notes.txt", "hello".toByteArray()), form.token, files, "f", error)
        assertNull(error.value)
        assertEquals("notes.txt", files["f"]!!.label)
        assertTrue((files["f"]!!.id as String).isNotBlank())
        // An unknown token: had the file been sent, the server would have answered "Form not found".
        FileUploadAction().upload(context, picked("big.bin", ByteArray(10 * 1024 * 1024 + 1)), "nope", files, "g", error)
        // One byte past 10 MB is enough to trip the limit, and the refusal leaves files without a
        // g entry.
        assertEquals("File too large (max 10 MB)", error.value)
        assertFalse("g" in files)
    }
}
