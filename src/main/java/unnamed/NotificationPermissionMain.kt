/*
 * Lays out the notification permission prompt as a centered column: an illustration, a title and
 * description, then a stack of full-width buttons. The two flags only choose which buttons appear
 * and which callback the primary one fires. The composable holds no state, and every action goes
 * back to the caller through its lambdas.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun NotificationPermissionMain(
    canRequestPermission: Boolean,
    showAskMeLater: Boolean,
    onRemindMe: () -> Unit,
    onShowSettings: () -> Unit,
    onAskMeLater: () -> Unit,
    onNoThanks: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val density = LocalDensity.current
        val imagePainter = painterResource(id = DrawableIds.ic_notification_permission)
        // The image may grow only to its intrinsic size, converted from pixels to dp, and keeps
        // that width-to-height ratio. weight(1f, fill = false) lets it shrink to whatever height
        // the text and buttons leave. Example: a 600 by 400 pixel drawable at density 2 is capped
        // at 300 by 200 dp with ratio 1.5.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = 32.dp)
                .sizeIn(
                    maxWidth = with(density) { imagePainter.intrinsicSize.width.toDp() },
                    maxHeight = with(density) { imagePainter.intrinsicSize.height.toDp() }
                )
                .aspectRatio(imagePainter.intrinsicSize.width / imagePainter.intrinsicSize.height)
                .weight(1f, fill = false),
            contentScale = ContentScale.Fit
        )

        Text(
            text = stringResource(id = StringIds.notification_permissions_main_title),
            modifier = Modifier.padding(bottom = 4.dp),
            style = AppTheme.typography.headlineSmall
        )
        Text(
            text = stringResource(id = StringIds.notification_permissions_main_description),
            modifier = Modifier.padding(bottom = 32.dp),
            textAlign = TextAlign.Center
        )

        // When the permission can still be requested, the primary button calls onRemindMe;
        // otherwise it offers settings through onShowSettings.
        if (canRequestPermission) {
            PrimaryButton(
                onClick = onRemindMe,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                content = NotificationPermissionButtons.primaryButton,
            )
        } else {
            PrimaryButton(
                onClick = onShowSettings,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                content = NotificationPermissionButtons.goToSettingsButton,
            )
        }

        // The ask-me-later button is left out entirely when showAskMeLater is false.
        if (showAskMeLater) {
            SecondaryButton(
                onClick = onAskMeLater,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                content = NotificationPermissionButtons.secondaryButton,
            )
        }
        // The no-thanks button appears in every case and, as the last item, has no bottom padding.
        PlainButton(
            onClick = onNoThanks,
            modifier = Modifier.fillMaxWidth(),
            content = NotificationPermissionButtons.plainButton,
        )
    }
}
