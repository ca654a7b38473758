// The profile header's parts (ProfileHeader): the avatar, its menu (account, accent colour, sign
// out) and the account dialog.
package unnamed

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/** What the account dialog shows. */
data class ProfileDialogData(val name: String, val email: String, val plan: String)

/** The dialog's data for this user, or for what /api/me answered. */
internal fun dialogDataOf(user: UserProfile?): ProfileDialogData =
    ProfileDialogData(user?.name.orEmpty(), user?.email.orEmpty(), user?.planLabel.orEmpty())

internal fun dialogDataOf(me: JsonObject, known: ProfileDialogData): ProfileDialogData =
    dialogDataOf(profileOf(me, UserProfile("", known.name, known.email, known.plan)))

/** The initials in a circle; a tap opens or closes the menu. */
class AvatarContent(private val initials: String, private val menuState: AnyState) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            val toggle = rememberCallback(c, false) { StateSetter(menuState, 17) }
            val modifier = androidx.compose.foundation.layout.b.j(androidx.compose.foundation.selection.b.b(ModifierRoot.INSTANCE, menuState.value == true, toggle), 36.0F)
            openLayout(c, BoxLayout.measurePolicy(Alignments.center, false), modifier)
            styledText(initials, null, ColorValue.White, 14, FontWeights.bold, c)
            c.end(true)
        }
        return Unit
    }
}

/**
 * The avatar's menu: who is signed in, "Account" (opens the dialog and fetches the account afresh),
 * "Accent colour" (shows the palette; a colour is handed up through onUserAction) and "Sign out"
 * (hands up "signOut").
 */
class ProfileMenuItems(
    private val context: Context, private val scope: CoroutineScope, private val user: UserProfile?, private val accent: Long, private val menuState: AnyState,
    private val actionState: AnyState, private val dialogState: AnyState, private val onUserAction: ValueCallback
) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            val padding = androidx.compose.foundation.layout.a.i(ModifierRoot.INSTANCE, 12.0F, 4.0F)
            if (user != null) {
                c.startReplaceableGroup(-2011230001)
                styledText(user.name, padding, 0L, 14, FontWeights.titleWeight, c)
                if (user.email != user.name) styledText(user.email, padding, ColorValue.Gray, 12, null, c)
                c.end(false)
            } else {
                c.startReplaceableGroup(-2011230002)
                c.end(false)
            }
            val account = rememberCallback(c, c.changed(user)) { ProfileAction(this.scope, context, user, menuState, actionState, dialogState, onUserAction, null, 0) }
            Menus.item("Account", account, c, 0)
            val palette = rememberCallback(c, false) { StateSetter(actionState, 17) }
            Menus.item("Accent colour", palette, c, 0)
            if (actionState.value == true) {
                c.startReplaceableGroup(-2011230003)
                for (option in colorOptions) {
                    val colour = option.label as ColorValue
                    val choose = rememberCallback(c, c.changedInstance(onUserAction)) { ProfileAction(this.scope, context, user, menuState, actionState, dialogState, onUserAction, option, 1) }
                    Menus.item((if (colour.value == accent) "\u2713 " else "\u25cf ") + option.id, choose, c, 0)
                }
                c.end(false)
            } else {
                c.startReplaceableGroup(-2011230004)
                c.end(false)
            }
            val signOut = rememberCallback(c, c.changedInstance(onUserAction)) { ProfileAction(this.scope, context, user, menuState, actionState, dialogState, onUserAction, "signOut", 1) }
            Menus.item("Sign out", signOut, c, 0)
        }
        return Unit
    }
}

/**
 * A menu choice; the menu closes first. 0: opens the account dialog with the user's data and fetches
 * it afresh; 1: hands [value] (a colour of colorOptions, or "signOut") up through onUserAction.
 */
class ProfileAction(
    private val scope: CoroutineScope, private val context: Context, private val user: UserProfile?, private val menuState: AnyState,
    private val actionState: AnyState, private val dialogState: AnyState, private val onUserAction: ValueCallback, private val value: Any?, private val index: Int
) : ActionCallback {
    override fun invoke(): Any? {
        menuState.value = false
        actionState.value = false
        when (index) {
            0 -> {
                val shown = dialogDataOf(user)
                dialogState.value = shown
                RefreshAccountAction(scope, context, dialogState, null, shown).invoke()
            }
            1 -> onUserAction.invoke(value)
            else -> throw IllegalArgumentException("no profile action $index")
        }
        return Unit
    }
}

/**
 * Fetches /api/me into the account dialog, if still open, keeping from [shown] what the answer lacks;
 * busy while it runs; a failure is told in a toast.
 */
class RefreshAccountAction(
    private val scope: CoroutineScope, private val context: Context, private val dialogState: AnyState, private val busyState: AnyState?,
    private val shown: ProfileDialogData
) : ActionCallback {
    override fun invoke(): Any? {
        busyState?.value = true
        scope.launch {
            val me = runCatching { FormApi.getMe() }.getOrElse { if (it is CancellationException) throw it else null }
            if (me == null) {
                Toast.makeText(context, "Couldn't refresh your account.", Toast.LENGTH_SHORT).show()
            } else if (dialogState.value != null) {
                dialogState.value = dialogDataOf(me, shown)
            }
            busyState?.value = false
        }
        return Unit
    }
}

/** The account dialog's text: name, address and plan. */
class AccountDialogText(private val value: ProfileDialogData, @Suppress("UNUSED_PARAMETER") index: Int) : ComposableRenderer {
    override fun render(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (((changed as Int) and 0x11) == 16 && c.skipping()) {
            c.skipToGroupEnd()
        } else {
            openLayout(c, ColumnLayout.measurePolicy(UiParts.topArrangement, Alignments.start, c, 0), ModifierRoot.INSTANCE)
            styledText(value.name.ifBlank { "Signed in" }, null, 0L, 16, FontWeights.titleWeight, c)
            styledText(value.email, null, ColorValue.Gray, 14, null, c)
            styledText("Plan: " + value.plan.ifBlank { "\u2014" }, null, 0L, 14, null, c)
            c.end(true)
        }
        return Unit
    }
}
