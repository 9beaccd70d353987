/*
 * Draws a question navigation bar: a divider above a row holding a previous button, a position
 * counter and a next button. Enabled state for each button comes from navBarState.current compared
 * with the bounds of the answerable list. Clicks only invoke the given callbacks, so moving
 * between questions and updating the state is up to the caller.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.NavigateNext
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fullstory.compose.fsUnmask

/**
 * Shared icon button with a fixed 24 dp size and the theme's icon content color; the disabled
 * appearance comes from IconButton's own defaults.
 */
@Composable
private fun QuestionNavigationButton(
    onClick: () -> Unit,
    enabled: Boolean,
    icon: ImageVector,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(24.dp),
        enabled = enabled,
        colors = IconButtonDefaults.iconButtonColors(
            contentColor = AppTheme.colors.iconContent
        )
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription
        )
    }
}

@Composable
fun QuestionNavigationView(
    navBarState: QuestionNavigationBarState,
    onPreviousClicked: () -> Unit,
    onNextClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // With current 0 of 5 answerable questions, previous is disabled and next enabled; at current
    // 4, next is disabled.
    val hasPrevious = navBarState.current > 0
    // For an empty answerable list lastIndex is -1, so next stays disabled.
    val hasNext = navBarState.current < navBarState.answerable.lastIndex

    Column(
        modifier = modifier
            .fsUnmask()
            .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        NavigationBarDivider()
        // SpaceBetween pushes the two buttons to the edges with the counter between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            QuestionNavigationButton(
                onClick = onPreviousClicked,
                enabled = hasPrevious,
                icon = AppIcons.Default.NavigatePrevious,
                contentDescription = stringResource(
                    R.string.previous_question
                )
            )

            // The counter is one-based: current 2 with 5 answerable questions shows "3/5".
            Text(
                text = "${navBarState.current + 1}/${navBarState.answerable.size}",
                color = AppTheme.colors.textContent
            )

            QuestionNavigationButton(
                onClick = onNextClicked,
                enabled = hasNext,
                icon = AppIcons.Default.NavigateNext,
                contentDescription = stringResource(
                    R.string.next_question
                )
            )
        }
    }
}
