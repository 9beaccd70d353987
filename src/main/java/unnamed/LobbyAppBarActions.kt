/*
 * Composables for the top of the lobby screen: an app bar, its action buttons, a warning card that
 * can be closed, a connection banner and a rate-the-app prompt. None of them holds state. Each
 * draws from its parameters and reports taps only through the callbacks it is given, so the caller
 * decides what a tap does and when each piece shows. Only the connection banner can decide to draw
 * nothing, which it does when its state is None.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor.BannerState

/** The lobby's compact app bar (the wide layout uses TopHatAppBarMedium). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopHatAppBar(title: @Composable () -> Unit, actions: @Composable RowScope.() -> Unit = {}) =
    TopAppBar(title = title, actions = actions)

/**
 * The lobby's app bar buttons: notifications, the message centre (while online), support and the
 * account, labelled with the student's name when known.
 */
@Composable
fun RowScope.LobbyAppBarActions(
    onNotificationsClicked: () -> Unit,
    courseName: String?,
    hasNetwork: Boolean,
    onSupportClicked: () -> Unit,
    onAccountClicked: () -> Unit,
    isOffline: Boolean,
    onMessageCenterClicked: () -> Unit,
) {
    IconButton(onClick = onNotificationsClicked) {
        Icon(Icons.Default.Notifications, stringResource(StringIds.notifications))
    }
    // The message centre button needs both conditions. If hasNetwork is false or isOffline is
    // true, it is left out and the other three buttons keep their order.
    if (hasNetwork && !isOffline) {
        IconButton(onClick = onMessageCenterClicked) { Icon(Icons.Default.Email, null) }
    }
    IconButton(onClick = onSupportClicked) { Icon(Icons.Default.Info, stringResource(StringIds.support)) }
    // The account icon's content description comes from courseName. When that is null, the icon
    // has no description.
    IconButton(onClick = onAccountClicked) { Icon(Icons.Default.AccountCircle, courseName) }
}

/** The lobby warning banner that the feature flag sets: its title and message, and a close button. */
@Composable
fun LobbyWarningBanner(title: String, message: String, modifier: Modifier = Modifier, onDismiss: () -> Unit) {
    // The card fills the width of the modifier the caller passes. The close button only calls
    // onDismiss, so hiding the banner is up to the caller.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(message)
            TextButton(onClick = onDismiss) { Text(stringResource(StringIds.dismiss)) }
        }
    }
}

/** The connection banner above the lobby: shows while offline or on a weak connection; a tap retries. */
@Composable
fun BannerHost(bannerState: BannerState, onConnectionBannerClick: () -> Unit, onConnectionBannerClosed: () -> Unit) {
    // Each visible state picks its title string. None returns before the Surface, so no banner is
    // drawn. Online still shows a banner, with the now-online title.
    val title = when (bannerState) {
        BannerState.Offline -> StringIds.you_are_offline
        BannerState.WeekConnection -> StringIds.weak_connection_banner_title
        BannerState.Online -> StringIds.you_re_now_online
        BannerState.None -> return
    }
    Surface(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title button the rest of the row, so the dismiss button keeps
            // its natural size at the end. The title calls onConnectionBannerClick and dismiss
            // calls onConnectionBannerClosed.
            TextButton(onClick = onConnectionBannerClick, modifier = Modifier.weight(1f)) { Text(stringResource(title)) }
            TextButton(onClick = onConnectionBannerClosed) { Text(stringResource(StringIds.dismiss)) }
        }
    }
}

/** The "enjoying the app?" prompt: yes or not really. */
@Composable
fun RateAppPrompt(onRateAppResponse: (Boolean) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(StringIds.rate_banner_title))
            Row {
                // Both buttons share one callback and pass a Boolean: false for not really, true
                // for yes.
                TextButton(onClick = { onRateAppResponse(false) }) { Text(stringResource(StringIds.rate_banner_not_really)) }
                TextButton(onClick = { onRateAppResponse(true) }) { Text(stringResource(StringIds.rate_banner_yes)) }
            }
        }
    }
}
