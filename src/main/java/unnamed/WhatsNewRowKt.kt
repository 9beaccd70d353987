/*
 * Shows a tutorial section as a list row whose checkbox state is kept in sync with whether the
 * section has been displayed.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun WhatsNewRow(section: TutorialSection, modifier: Modifier = Modifier) {
    // The section is read only once; later recompositions keep the local value rather than reading
    // the section again.
    val checked = remember {
        mutableStateOf(section.hasBeenDisplayed())
    }
    // After each successful recomposition, the current checked value is written back to the
    // section, so a toggle updates it.
    SideEffect {
        section.setHasBeenDisplayed(checked.value)
    }

    WhatsNewRowContent(
        title = section.title(),
        checked = checked.value,
        onCheckedChange = { checked.value = it },
        modifier = modifier
    )
}

@Composable
private fun WhatsNewRowContent(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row is clickable and flips the value; the Checkbox gets a null callback, so it
    // only displays the state and taps go to the row.
    ListItem(
        modifier = modifier.clickable { onCheckedChange(!checked) },
        headlineContent = {
            Text(title)
        },
        supportingContent = {
            Text(
                if (checked) {
                    "Has been displayed"
                } else {
                    "Has not been displayed"
                }
            )
        },
        trailingContent = {
            Checkbox(
                checked = checked,
                onCheckedChange = null
            )
        }
    )
}
