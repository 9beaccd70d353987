/*
 * Shows the stored ask-again flag with a switch whose changes go to setAskAgain. The switch keeps
 * no state of its own and shows whatever askAgainFlow last gave.
 */
package unnamed

import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

/** The notification permission prompt's "ask again" flag, shown with a switch that sets it. */
@Composable
fun PermissionStatusLabel(prefs: AskAgainStore) {
    // askAgainEnabled is shown until the flow emits its first value.
    val askAgain = prefs.askAgainFlow().collectAsState(initial = prefs.askAgainEnabled).value
    ListItem(
        headlineContent = { Text("Ask again") },
        supportingContent = { Text(if (askAgain) "The prompt may be shown again" else "The prompt is not shown again") },
        trailingContent = { Switch(checked = askAgain, onCheckedChange = { prefs.setAskAgain(it) }) },
    )
}
