/*
 * Draws the app bar's action buttons, each an IconButton around an icon built by a local
 * composable lambda. The notifications-off button appears only when showNotifications is true, and
 * the message center button only when showMessageCenter is true. The support and account buttons
 * are always drawn, after those two.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun AppBarButtonActionsLayout(
  onNotificationsClicked: () -> Unit,
  messageCenterTitle: String,
  showNotifications: Boolean,
  onSupportClicked: () -> Unit,
  onAccountClicked: () -> Unit,
  showMessageCenter: Boolean,
  onMessageCenterClicked: () -> Unit,
) {
  val notificationsOffLambda =
    @Composable {
      Icon(
        imageVector = Icons.Default.NotificationsOff,
        contentDescription = stringResource(R.string.cd_no_notifications),
      )
    }
  val accountSettingsLambda =
    @Composable {
      IconConverter(
        AccountSettings.composeLevelIcon,
        stringResource(DestinationsTitle.AccountSettings.titleRes()),
      )
    }
  val supportLambda =
    @Composable {
      IconConverter(
        AboutSettings.composeLevelIcon,
        stringResource(DestinationsTitle.Support.titleRes()),
      )
    }

  // Buttons are emitted in a fixed order: notifications, message center, support, account.
  if (showNotifications) {
    IconButton(onClick = onNotificationsClicked) { notificationsOffLambda() }
  }
  if (showMessageCenter) {
    MessageCenterButton(onMessageCenterClicked, messageCenterTitle)
  }
  IconButton(onClick = onSupportClicked) { supportLambda() }
  IconButton(onClick = onAccountClicked) { accountSettingsLambda() }
}
