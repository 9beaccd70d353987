/*
 * Draws a centred empty-state layout: a fixed image stacked above a title and a message, both
 * resolved from string resource ids passed in by the caller. Test tags on the column and the image
 * let UI tests locate the screen.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * titleRes and messageRes must be valid string resource ids, since stringResource resolves them on
 * every composition and throws for an unknown id.
 */
@Composable
internal fun EmptyScreen(
    titleRes: Int,
    messageRes: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.testTag("EmptyScreen"),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null content description keeps accessibility services from announcing the image; its
        // width is fixed at 225dp.
        Image(
            painter = painterResource(DrawableResources.ic_assigned_empty),
            contentDescription = null,
            modifier = Modifier.width(225.dp).testTag("EmptyScreenImage")
        )
        // The title sits 32dp below the image, and the message gets only 4dp above it, so the two
        // texts stay close together.
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.padding(top = 32.dp),
            color = AppTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        Text(
            text = stringResource(messageRes),
            modifier = Modifier.padding(top = 4.dp),
            color = AppTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }
}
