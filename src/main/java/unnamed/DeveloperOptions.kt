/*
 * Renders a full-width developer section: a "Developer" header framed by dividers, then one
 * clickable list row that hands taps to the caller's onDeveloperSettings callback.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * Holds no state of its own; what happens after a tap is decided entirely by the callback.
 */
@Composable
internal fun DeveloperOptions(
    onDeveloperSettings: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // The dividers above and below the header, and the one after the row, set the section
        // apart from what comes before and after it.
        HorizontalDivider()
        SectionHeader("Developer")
        HorizontalDivider()
        // The click label comes from a string resource for accessibility, while the visible texts
        // are literals; the trailing icon is decorative, so its content description is null.
        ListItem(
            modifier = Modifier.clickable(
                onClickLabel = stringResource(R.string.root_preferences_accessibility_edit),
                onClick = onDeveloperSettings,
            ),
            headlineContent = {
                Text(
                    text = "Developer settings",
                )
            },
            trailingContent = {
                Icon(
                    imageVector = AppIcons.code(),
                    contentDescription = null,
                )
            },
        )
        HorizontalDivider()
    }
}
