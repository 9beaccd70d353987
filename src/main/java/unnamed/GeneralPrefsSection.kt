/*
 * Draws the general preferences block: a titled section between dividers with one full-width
 * notifications row that calls onNotifications when tapped and shows the shared trailing content
 * from GeneralPrefsComposables.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fullstory.compose.fsUnmask

@Composable
fun GeneralPrefsSection(
    onNotifications: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().fsUnmask()
    ) {
        PrefsDivider()
        SectionTitle(stringResource(StringIds.general_prefs_section_title))
        PrefsDivider()
        ListItem(
            headlineContent = { Text(stringResource(StringIds.notifications)) },
            modifier = Modifier.clickable(onClick = onNotifications),
            trailingContent = GeneralPrefsComposables.sectionLambda,
        )
        PrefsDivider()
    }
}
