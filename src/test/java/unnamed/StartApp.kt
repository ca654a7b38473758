// The interactive start: MainActivity under Robolectric against a forms server (FORMS_API_BASE_URL),
// its screen printed as text after every step, driven by typed commands.
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs MainActivity in a JUnit session and drives it from typed commands. main starts
 * StartAppSession through JUnitCore, and the link is passed as a system property. Each turn of run
 * does four things in order: it redraws the screen with screen, which also numbers the controls;
 * it reports intents the app started; it reads one command; it acts on a node found by label or by
 * number. PickedFileProvider answers an open file picker with a content URI whose name and bytes
 * come from a local file.
 */
private const val HELP = """Commands:
  click LABEL | click #N      click what shows LABEL (a text, a button, a field's label), or the control numbered N
  type LABEL = TEXT           replace the text of the field shown by LABEL (or #N) with TEXT
  file PATH                   answer the open file picker with this file
  open LINK                   start the app again, opened with this fill link
  back                        close the open menu or dialog, else press the screen's Back button
  print                       the whole node tree
  quit"""

/** `StartAppKt [FILL_LINK]`: starts the app (opened with the fill link when one is given) and reads commands from stdin. */
fun main(args: Array<String>) {
    // JUnitCore creates the test class itself, so the link can reach run only through this
    // property, which run reads back.
    args.firstOrNull()?.let { System.setProperty("forms.start.link", it) }
    val result = JUnitCore.runClasses(StartAppSession::class.java)
    result.failures.forEach { println(it.trace) }
    // The exit status is 0 only when the session test finished without failure.
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/** Files picked in the start and the tests: content://picked/NAME shows NAME; its bytes are registered with the resolver. */
class PickedFileProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /** Hands the activity's open picker a file of this name and content. */
        fun answer(activity: MainActivity, name: String, bytes: ByteArray) {
            Robolectric.setupContentProvider(PickedFileProvider::class.java, "picked")
            val uri = Uri.parse("content://picked/" + Uri.encode(name))
            shadowOf(activity.contentResolver).registerInputStream(uri, bytes.inputStream())
            // This takes the pending started-for-result intent. When there is none, the exception
            // reaches the run loop and prints as "! no file picker is open".
            val picker = shadowOf(activity).nextStartedActivityForResult ?: throw IllegalStateException("no file picker is open")
            shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(uri))
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class StartAppSession {
    /**
     * Control #N is element N-1. The list is rebuilt by screen on every turn, so numbers always
     * refer to the screen printed last.
     */
    private val controls = ArrayList<UiNode>()

    @Test
    fun run() {
        var activity = start(System.getProperty("forms.start.link"))
        println("Forms app against " + FormsMobileConfig.API_BASE_URL + "\n" + HELP)
        val input = System.`in`.bufferedReader()
        while (true) {
            val ui = activity.composition
            ui.awaitIdle()
            // The screen has to be printed before the command is read, because target resolves #N
            // against the controls this call collects.
            println("\n" + screen(ui.root).ifEmpty { "(empty screen)" })
            started(activity)
            print("> ")
            System.out.flush()
            // End of input (null) leaves the loop, so a piped file of commands ends the session
            // cleanly.
            val line = input.readLine()?.trim() ?: break
            // Only the first space splits the line. "type Name = Ann Lee" gives the command "type"
            // and the rest "Name = Ann Lee", and "back" gives an empty rest.
            val (command, rest) = line.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" }.trim() }
            // Any failure is printed and the loop goes on. This covers an unknown label, "#x"
            // (toInt fails), a file that cannot be read, and a type command with no '='.
            try {
                when (command) {
                    "click" -> target(ui, rest).click(ui.root)
                    "type" -> {
                        // The split is at the first '=' only, so the text may contain '='. "Link =
                        // a=b" types "a=b" into the field labelled "Link".
                        val (label, text) = rest.split('=', limit = 2).also { require(it.size == 2) { "type LABEL = TEXT" } }
                        target(ui, label.trim()).type(text.trim())
                    }
                    "file" -> File(rest).let { PickedFileProvider.answer(activity, it.name, it.readBytes()) }
                    "back" -> if (ui.root.all().any { it.onDismiss != null }) ui.dismiss() else ui.click("Back")
                    "open" -> {
                        // The current activity is finished before a new one is built with the
                        // link.
                        activity.finish()
                        activity = start(rest)
                    }
                    "print" -> println(ui.print())
                    "quit", "exit" -> break
                    "", "help" -> println(HELP)
                    else -> println("Unknown command. $HELP")
                }
            } catch (e: Exception) {
                // Only the first line of the message is shown.
                println("! " + (e.message ?: e.toString()).lineSequence().first())
            }
        }
        activity.finish()
    }

    private fun start(link: String?): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // With a link, the activity is opened by an ACTION_VIEW intent carrying it as data.
        // Without one, it gets a plain explicit intent.
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** What the app handed to other apps: a shared link, an open file picker. */
    private fun started(activity: MainActivity) {
        while (true) {
            // This drains every intent started since the last turn and stops when none is left.
            val intent = shadowOf(activity).nextStartedActivity ?: return
            if (intent.action == Intent.ACTION_OPEN_DOCUMENT) {
                println("(a file picker is open: answer it with file PATH)")
                continue
            }
            // A chooser carries the real share intent in EXTRA_INTENT, so the text is read from
            // that inner intent when present. If there is no text, the whole intent is printed.
            val shared = (intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent).getStringExtra(Intent.EXTRA_TEXT)
            println("(the app shared: ${shared ?: intent})")
        }
    }

    /**
     * "#3" gives controls[2]. "#0" and numbers past the end give the "no control" error.
     */
    private fun target(ui: Composition, label: String): UiNode =
        if (label.startsWith("#")) controls.getOrNull(label.drop(1).toInt() - 1) ?: throw IllegalArgumentException("no control $label") else ui.find(label)

    /** The screen as a person reads it: what nodes show, one a line; controls numbered for click #N. */
    private fun screen(root: UiNode): String {
        // Numbering restarts at #1 on every screen.
        controls.clear()
        val out = StringBuilder()
        fun walk(node: UiNode, depth: Int) {
            val clickable = node.clickTarget() != null
            // A node counts as a control when it has a click target or takes value changes.
            val control = clickable || node.onValueChange != null
            // A TextField labelled Email holding "a@b" prints as [Email] "a@b", and a placeholder
            // prints in braces. Without a checked value, "(selected)" comes from the modifier's
            // text.
            val shown = listOfNotNull(
                node.label?.let { if (node.kind == "TextField") "[$it]" else it },
                node.placeholder?.let { "{$it}" },
                node.text?.let { if (node.kind == "TextField") "\"$it\"" else it },
                node.checked?.let { if (it) "(on)" else "(off)" } ?: if (node.modifier.toString().contains("selected=true")) "(selected)" else null,
                if (!node.enabled) "(disabled)" else null
            )
            // A node that prints nothing passes its own depth to its children, so they are not
            // indented under it.
            var next = depth
            if (control || shown.isNotEmpty()) {
                if (control) controls.add(node)
                // For example, the second control found, a Save button, prints as "#2 Button Save"
                // at its depth.
                val number = if (control) "#${controls.size} " else ""
                val kind = if (control || node.kind in setOf("Icon", "Progress", "Menu", "Dialog")) node.kind + " " else ""
                out.append("  ".repeat(depth)).append(number).append(kind).append(shown.joinToString(" ")).append('\n')
                next = depth + 1
                // A button already shows the text of its content.
                if (node.kind.endsWith("Button") || node.kind in setOf("Chip", "MenuItem")) return
            } else if (node.kind in setOf("Menu", "Dialog", "Card")) {
                // A Menu, Dialog or Card that shows nothing of its own still gets a "--" marker
                // line, so its contents appear indented beneath it.
                out.append("  ".repeat(depth)).append("-- ").append(node.kind).append('\n')
                next = depth + 1
            }
            node.children.forEach { walk(it, next) }
        }
        walk(root, 0)
        // The trailing newline is dropped. A screen with no printed lines returns "", which run
        // shows as "(empty screen)".
        return out.toString().trimEnd()
    }
}
