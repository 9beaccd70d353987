/*
 * Renders a dialog body as a column with an illustration, a message below it and a full-width OK
 * button that calls onOk. The showNewOptInFlow flag picks both the drawable and the string through
 * the two private lookups at the end. Each flag value therefore pairs one icon with one message.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.Unit

@Composable
internal fun NotificationOptInAnytimeDialog(
    showNewOptInFlow: Boolean,
    onOk: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Converts the painter's intrinsic pixel size to dp for the size caps: 300 px at density 2
        // gives 150 dp.
        val density = LocalDensity.current
        val painter = painterResource(getIconRes(showNewOptInFlow))
        // Never draw the icon larger than its intrinsic size and keep its proportions
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.padding(bottom = 32.dp)
                .sizeIn(
                    maxWidth = with(density) { painter.intrinsicSize.width.toDp() },
                    maxHeight = with(density) { painter.intrinsicSize.height.toDp() }
                )
                .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height)
                .weight(1f, fill = false),
            contentScale = ContentScale.Fit
        )
        Text(
            stringResource(getMessageRes(showNewOptInFlow)),
            Modifier.padding(bottom = 32.dp),
            textAlign = TextAlign.Center
        )
        SecondaryButton(
            onOk,
            Modifier.fillMaxWidth(),
        ) {
            // The platform's own OK string is used, so the label needs no app string resource.
            Text(stringResource(android.R.string.ok))
        }
    }
}

/**
 * Branches on the same flag as getMessageRes, so the icon always matches the message shown with
 * it.
 */
@DrawableRes
private fun getIconRes(showNewOptInFlow: Boolean): Int = when (showNewOptInFlow) {
    true -> DrawableIds.ic_opt_in_message_center
    false -> DrawableIds.ic_notifications_disabled
}

@StringRes
private fun getMessageRes(showNewOptInFlow: Boolean): Int = when (showNewOptInFlow) {
    true -> StringIds.notification_permissions_opt_in_message_center
    false -> StringIds.notification_permissions_no_thanks_description
}
