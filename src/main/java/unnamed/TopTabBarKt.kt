/*
 * Builds a top tab strip. TopTabBar lays caller-supplied tabs in a padded, evenly spaced row on a
 * surface above a bottom divider. TopTabItem is the tab meant for that row. Each item takes an
 * equal share of the width through weight and picks its content color from its selection state.
 * Each item also reserves the same indicator height whether or not it is selected, so tabs keep
 * one height as selection moves.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask

@Composable
fun TopTabBar(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        color = AppTheme.colors.surface,
    ) {
        // The Box lets the divider sit on the bottom edge while the row stays vertically centered
        // at the start.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fsUnmask(),
            contentAlignment = Alignment.CenterStart,
        ) {
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
            )
            // For example, three tabs in a 360 dp bar leave 360 - 32 padding - 8 spacing = 320 dp,
            // so each weighted tab is about 106.7 dp wide.
            Row(
                modifier = Modifier
                    // add default horizontal padding
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .withDisabledFocus(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                content()
            }
        }
    }
}

@Composable
fun RowScope.TopTabItem(
    label: @Composable () -> Unit,
    selected: Boolean,
    onSelected: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ToggleContentColors = TopTabItemDefaults.colors(),
    indicatorHeight: Dp = TopTabItemDefaults.indicatorHeight,
) {
    // selectable exposes Role.Tab and the selected state to accessibility and ripples in the
    // selected color. weight is only available in RowScope, which is why TopTabItem is a RowScope
    // extension.
    Column(
        modifier = modifier.selectable(
            selected = selected,
            interactionSource = interactionSource,
            indication = ripple(
                color = colors.selectedContent
            ),
            role = Role.Tab,
            onClick = onSelected
        ).weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The color is provided through LocalContentColor, so text and icons in label pick it up
        // without being passed it.
        val contentColor = if (selected) colors.selectedContent else colors.unselectedContent
        ProvideTextStyle(AppTheme.typography.tabLabel) {
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                Box(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    label()
                }
            }
        }
        // The selected tab draws a bar in the selected color, and other tabs get an equal-height
        // Spacer so the layout does not shift.
        if (selected) {
            Box(
                modifier = Modifier
                    .background(colors.selectedContent)
                    .fillMaxWidth()
                    .height(indicatorHeight)
            )
        } else {
            Spacer(modifier = Modifier.height(indicatorHeight))
        }
    }
}
