package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.server.FormsServer
import unnamed.server.User

// Under Robolectric although nothing here is Android: kotlinx.coroutines looks up android.os.Build
// when it rethrows, and outside the sandbox that breaks the Build class for the later Robolectric tests.
@RunWith(RobolectricTestRunner::class)
class FormApiTest {
    /** What no screen reaches: the owner key in place of a session, and a base URL that ends in a slash. */
    @Test
    fun theOwnerKeyActsWithoutASignInAndAWrongKeyIsRefused() = runBlocking {
        val server = FormsServer(0, listOf(User("ann@example.org", "secret", "Ann Lee")), "owner-key").start()
        System.setProperty("FORMS_API_BASE_URL", server.url + "/")
        try {
            System.setProperty("FORMS_KEY", "owner-key")
            val created = FormApi.createForm("Survey")
            assertEquals(listOf(created.id), FormApi.listForms().map { it.id })
            System.setProperty("FORMS_KEY", "wrong")
            try {
                FormApi.listForms()
                fail("a wrong key was let in")
            } catch (e: ApiException) {
                assertEquals(401 to "Sign in first", e.code to e.message)
            }
        } finally {
            System.clearProperty("FORMS_KEY")
            server.stop()
        }
    }

    /** A server that fails with no body at all (a proxy's 503) is still reported with its status. */
    @Test
    fun anErrorWithNoBodyIsAnApiException() = runBlocking {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        server.start()
        System.setProperty("FORMS_API_BASE_URL", "http://127.0.0.1:${server.address.port}")
        try {
            FormApi.getPublicForm("t")
            fail("a failed call was taken as an answer")
        } catch (e: ApiException) {
            assertEquals(503 to "Service Unavailable", e.code to e.message)
        } finally {
            server.stop(0)
        }
    }
}
