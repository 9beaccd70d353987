package unnamed

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's on/off switch: it shows [checked] and reports a flip to [onCheckedChange]. */
@Composable
fun SwitchComposable(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) =
    Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier)
