// The app's one activity: it makes the composition of the app's screens (FormsApp) with itself as the
// context, opens the system file picker for a file question and uploads the picked file.
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.launch

class MainActivity : Activity() {
    /** The composition of the app's screens, made when the activity is created. */
    lateinit var composition: Composition
        private set

    /** The file question waiting for the picker's answer. */
    private var pendingPick: FilePickAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fillToken = fillTokenOf(intent?.data)
        composition = Composition(this) { composer, changed -> FormsApp(fillToken, composer, changed) }
    }

    override fun onDestroy() {
        composition.dispose()
        super.onDestroy()
    }

    fun pickFile(action: FilePickAction) {
        pendingPick = action
        val picker = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        startActivityForResult(picker, PICK_FILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val pick = pendingPick
        if (requestCode != PICK_FILE || pick == null) return
        pendingPick = null
        val uri = data?.data
        // A cancelled picker leaves the question as it was.
        if (resultCode != RESULT_OK || uri == null) return
        composition.scope.launch {
            FileUploadAction().upload(this@MainActivity, uri, pick.token, pick.uploads, pick.fieldId, pick.errorState)
        }
    }

    companion object {
        const val PICK_FILE = 7
    }
}

/** The token of a fill link as buildFillUrl makes it (`...fill.html?t=TOKEN`); null for anything else. */
fun fillTokenOf(link: Uri?): String? {
    if (link == null || link.path?.endsWith("fill.html") != true) return null
    return link.getQueryParameter("t")?.takeIf { it.isNotBlank() }
}
