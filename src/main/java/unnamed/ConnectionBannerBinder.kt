/*
 * Draws the connection banner inside a ComposeView. bind installs a composition that collects the
 * app component's banner state, turns it into a title string id, and shows a full-width row with
 * that title and a retry button. When the state has no title, nothing is drawn. The composition
 * re-reads the state whenever it changes.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor.BannerState

/**
 * The connection banner of a screen, in a ComposeView of its layout: it follows the app's banner
 * state, shows while the connection is weak or gone, and offers a retry.
 */
object ConnectionBannerBinder {
    @JvmStatic
    fun bind(view: ComposeView, appComponent: AppComponent, onRetry: () -> Unit) {
        view.setContent {
            // collectAsState recomposes this content on every new banner state for as long as the
            // view is composed.
            val state by appComponent.getConnectionBannerState().collectAsState()
            // Only the Offline and WeekConnection states have a title. Any other state gives null,
            // and the banner disappears.
            val title = when (state) {
                BannerState.Offline -> StringIds.you_are_offline
                BannerState.WeekConnection -> StringIds.weak_connection_banner_title
                else -> null
            }
            if (title != null) {
                Surface(modifier = Modifier.fillMaxWidth()) {
                    Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the title all the width the button leaves, so the
                        // button stays at the row's end.
                        Text(stringResource(title), modifier = Modifier.weight(1f))
                        // onRetry is called exactly as the caller passed it; this code does
                        // nothing else on retry.
                        TextButton(onClick = onRetry) { Text(stringResource(StringIds.retry)) }
                    }
                }
            }
        }
    }
}
