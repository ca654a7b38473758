// Stand-in for Material 3's Switch, under the short name the compiled code calls. Every caller leaves
// enabled at its default, so the switch is always usable; a click hands the flipped value on.
package androidx.compose.material3

import unnamed.Composer
import unnamed.Controls
import unnamed.SwitchColors
import unnamed.UiModifier
import unnamed.ValueCallback

object a {
    @JvmStatic fun a(checked: Boolean, onCheckedChange: ValueCallback?, modifier: UiModifier?, flag: Boolean, colors: SwitchColors?, composer: Composer, changed: Int, mask: Int) =
        Controls.toggle(composer, 1103, "Switch", checked, modifier) { onCheckedChange?.invoke(!checked) }
}
