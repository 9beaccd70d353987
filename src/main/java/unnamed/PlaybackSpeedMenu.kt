/*
 * Shows the current playback speed as clickable text that opens a dropdown of every PlaybackSpeed
 * and puts a check icon beside the passed-in speed. Whether the menu is open lives inside this
 * composable, while the caller owns the selected speed. Picking an option reports it through
 * onSpeedChange and closes the menu, and the label changes only when the caller passes a new
 * speed.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.belrelor.android.app.native_pages.tts.PlaybackSpeed

@Composable
fun PlaybackSpeedMenu(
    onSpeedChange: (PlaybackSpeed) -> Unit,
    modifier: Modifier = Modifier,
    speed: PlaybackSpeed = PlaybackSpeed.SPEED_1_0X,
    expanded: Boolean = false,
) {
    // remember without keys reads expanded only on first composition, so later changes to that
    // parameter neither open nor close the menu.
    var isDropdownExpanded by remember { mutableStateOf(expanded) }

    Box(modifier = modifier) {
        // Gives accessibility services a fuller description built from the same speed text as the
        // label.
        val speedDescription = stringResource(StringIds.a11y_playback_speed, speed.toString())

        Text(
            text = speed.toString(),
            modifier = Modifier
                .clickable { isDropdownExpanded = true }
                .semantics {
                    contentDescription = speedDescription
                },
            color = AppTheme.colors.textPrimaryOnSecondarySurfaceColor,
            softWrap = false,
            maxLines = 1,
        )

        DropdownMenu(
            expanded = isDropdownExpanded,
            onDismissRequest = { isDropdownExpanded = false },
        ) {
            // One item per enum constant, in declaration order.
            for (speedOption in PlaybackSpeed.entries) {
                DropdownMenuItem(
                    text = {
                        Row(modifier = Modifier) {
                            Text(
                                text = speedOption.toString(),
                                color = AppTheme.colors.textPrimaryOnSecondarySurfaceColor,
                            )

                            // The weight spacer pushes the check icon to the far end of the row.
                            Spacer(modifier = Modifier.weight(1f))

                            // Only the speed passed in by the caller is marked.
                            if (speedOption == speed) {
                                ActionFab(
                                    icon = Icons.Default.Check,
                                    contentDescription = null,
                                )
                            }
                        }
                    },
                    onClick = {
                        onSpeedChange(speedOption)
                        isDropdownExpanded = false
                    },
                )
            }
        }
    }
}
