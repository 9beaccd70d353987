/*
 * Shows the chosen filters as removable chips, then a row of the options that can still be picked,
 * then a button that opens notification settings. The header holds no selection state: a chip
 * appears or disappears only after the caller updates selectedOptions in response to the
 * callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
internal fun FilterHeader(
    filterOptions: List<List<String>>,
    selectedOptions: List<String>,
    onSelectFilter: (String) -> Unit,
    onUnselectFilter: (String) -> Unit,
    onOpenNotificationSettings: () -> Unit,
) {
    // The close icon is shown or hidden by comparing the chip text with this localized string. An
    // option only counts as "all" if its text matches the string for the current locale exactly.
    val all = ComposeResources.string(StringIds.all)
    Column(modifier = Modifier.testTag("filterHeader")) {
        // weight with fill = false lets the chips take at most the Column's remaining height
        // without being stretched to fill it. FlowRow wraps the chips onto new lines.
        FlowRow(
            modifier = Modifier.weight(1f, fill = false).padding(start = 12.dp, bottom = 8.dp),
        ) {
            for (option in selectedOptions) {
                // The chip's own onClick calls onUnselectFilter for every option, including "all".
                // The icon only affects what the chip shows.
                InputChip(
                    selected = true,
                    onClick = { onUnselectFilter(option) },
                    label = { Text(option, style = AppTheme.typography.labelLarge) },
                    modifier = Modifier.padding(horizontal = 4.dp),
                    // The "all" option cannot be removed, so it gets no remove icon
                    trailingIcon =
                        if (option != all) {
                            {
                                // The content description puts the option text into the
                                // remove_filter string, so screen readers say which filter would
                                // be removed.
                                ActionFab(
                                    icon = AppIcons.Default.Close,
                                    contentDescription =
                                        ComposeResources.stringWithArgs(
                                            StringIds.remove_filter,
                                            option,
                                        ),
                                    modifier = Modifier.size(24.dp),
                                )
                            }
                        } else {
                            null
                        },
                    shape = RoundedCornerShape(30.dp),
                )
            }
        }
        FilterOptionsRow(
            filterOptions = filterOptions,
            onSelectFilter = onSelectFilter,
        )
        ActionButton(
            onClick = onOpenNotificationSettings,
            content = FilterHeaderComposables.headerContent,
        )
    }
}
