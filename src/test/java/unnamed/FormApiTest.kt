package unnamed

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
}
