/*
 * Shows an info box whose title row the user can tap to reveal or hide its message. A remembered
 * flag drives both the arrow icon and whether the message is composed at all. Colours, outline and
 * enabled state are handed to InfoBox, which wraps the tappable content.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore

@Composable
fun CollapsibleInfoBox(
    leadingIcon: (@Composable () -> Unit)?,
    title: @Composable () -> Unit,
    message: @Composable () -> Unit,
    backgroundColor: Color = AppTheme.colors.infoBoxBackground,
    contentColor: Color = AppTheme.colors.infoBoxContent,
    enabled: Boolean = true,
    outlined: Boolean = false,
    initiallyExpanded: Boolean = false,
    padding: Dp = 8.dp
) {
    // Remembered with no keys, so initiallyExpanded is read only on first composition; later
    // changes to it do not reset a box the user has already toggled.
    var expanded by remember { mutableStateOf(initiallyExpanded) }
    InfoBox(
        enabled = enabled,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        outlined = outlined,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { expanded = !expanded })
                    .padding(12.dp)
                    .animateContentSize()
            ) {
                Column {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (leadingIcon != null) {
                            leadingIcon()
                            // The gap follows the icon only when one is given, so a title without
                            // an icon starts right at the padded edge.
                            Spacer(Modifier.width(padding))
                        }
                        // Weight 1f gives the title all the width left after the icon and spacers,
                        // so the arrow stays at the end of the row even with long titles.
                        Box(modifier = Modifier.weight(1f)) {
                            ProvideTextStyle(AppTheme.typography.infoBoxTitle) {
                                title()
                            }
                        }
                        Spacer(Modifier.width(padding))
                        // Arrow and label follow the flag: collapsed shows ExpandMore described as
                        // "Expand Arrow", and expanded shows ExpandLess described as "Collapse
                        // Arrow".
                        Icon(
                            imageVector = if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                            contentDescription = "${if (expanded) "Collapse" else "Expand"} Arrow",
                            modifier = Modifier.size(24.dp),
                            tint = AppTheme.colors.infoBoxContent
                        )
                    }
                    // While collapsed the message is left out of composition entirely;
                    // animateContentSize on the outer Box animates the height change when it is
                    // added or removed.
                    if (expanded) {
                        Spacer(Modifier.height(4.dp))
                        ProvideTextStyle(AppTheme.typography.infoBoxMessage) {
                            message()
                        }
                    }
                }
            }
        }
    )
}
