package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

// The notification permission dialog's pieces under the names and call forms the dialog uses.

/** Opens the place the user turns notifications on in (the app's notification settings). */
interface NotificationPresenter {
    fun buildIntent(context: Context): Intent
}

/** A click handler that signals [flow] from this scope. */
fun CoroutineScope.toCallback(flow: MutableSharedFlow<Any>): () -> Unit = {
    launch { flow.emit(Unit) }
}

/** A permission-result handler that hands each answer to [flow] from this scope. */
fun CoroutineScope.toResultCallback(flow: MutableSharedFlow<Boolean>): (Boolean) -> Unit = { granted ->
    launch { flow.emit(granted) }
}

/** The dialog's frame: a close button over the page shown. */
@Composable
fun NotificationPermissionLayout(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Surface(modifier) {
        Column {
            IconButton(onClick = onCloseClick, modifier = Modifier.align(Alignment.End)) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(StringIds.close))
            }
            Box(Modifier.weight(1f)) { content() }
        }
    }
}

/**
 * The main page as the dialog calls it: the system can still be asked while it wants a rationale
 * shown; the request's input offers "ask me later"; the primary button turns notifications on
 * (by the system prompt, or in settings).
 */
@Composable
fun NotificationPermissionMain(
    shouldShowNotificationRationale: Boolean,
    // Nullable only so that this form's signature differs from the page's own one.
    input: Boolean?,
    onEnableNotificationsClick: () -> Unit,
    onMaybeLaterClick: () -> Unit,
    onDontEnableClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) = NotificationPermissionMain(
    canRequestPermission = shouldShowNotificationRationale,
    showAskMeLater = input == true,
    onRemindMe = onEnableNotificationsClick,
    onShowSettings = onEnableNotificationsClick,
    onAskMeLater = onMaybeLaterClick,
    onNoThanks = onDontEnableClick,
    modifier = modifier,
)

/** The acknowledgement page as the dialog calls it. */
@Composable
internal fun NotificationOptInAnytimeDialog(
    // Nullable only so that this form's signature differs from the dialog's own one.
    successNotificationPermissionDialogShown: Boolean?,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) = NotificationOptInAnytimeDialog(
    showNewOptInFlow = successNotificationPermissionDialogShown == true,
    onOk = onDismissClick,
    modifier = modifier,
)

/** The main page's button labels (the source form of PrimaryButtonLabel and the other label copies). */
object NotificationPermissionButtons {
    val primaryButton: @Composable RowScope.() -> Unit = { Text(stringResource(StringIds.notifications_banner_button)) }
    val goToSettingsButton: @Composable RowScope.() -> Unit = { Text(stringResource(StringIds.notification_permissions_go_to_settings)) }
    val secondaryButton: @Composable RowScope.() -> Unit = { Text(stringResource(StringIds.notification_permissions_ask_me_later)) }
    val plainButton: @Composable RowScope.() -> Unit = { Text(stringResource(StringIds.notification_permissions_no_thanks)) }
}
