// Stand-in for Compose foundation's background modifier, under the short name the compiled code calls.
package androidx.compose.foundation

import unnamed.ColorValue
import unnamed.ModifierChain
import unnamed.RoundedShape
import unnamed.UiModifier

object a {
    @JvmStatic fun a(modifier: UiModifier?, color: Long, shape: RoundedShape?): UiModifier =
        ModifierChain.then(modifier, "background(" + ColorValue(color) + (if (shape != null) ", $shape" else "") + ")")
}
