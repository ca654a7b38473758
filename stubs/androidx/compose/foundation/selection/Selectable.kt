// Stand-in for Compose foundation's selectable modifier, under the short name the compiled code calls:
// it makes its node clickable.
package androidx.compose.foundation.selection

import unnamed.ActionCallback
import unnamed.ModifierChain
import unnamed.UiModifier

object b {
    @JvmStatic fun b(modifier: UiModifier?, selected: Boolean, onClick: ActionCallback): UiModifier =
        ModifierChain.then(modifier, "selectable(selected=$selected)", onClick)
}
