/*
 * Holds composable lambdas as shared single instances. Two private ones render OfflineBanner and
 * differ only in the last flag. Three public ones supply the wifi-off icon, the offline title and
 * the message text.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

object OfflineBannerSingletons {
    private val `lambda$-182908476`: @Composable () -> Unit = {
        OfflineBanner(true, true, true)
    }

    /**
     * Same as the previous lambda except that the last argument is false.
     */
    private val `lambda$-863449809`: @Composable () -> Unit = {
        OfflineBanner(true, true, false)
    }

    /**
     * The icon is 24dp, with its tint taken from the app's extended color scheme.
     */
    val `lambda$-1597072043`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.WifiOff,
            contentDescription = "Offline Icon",
            modifier = Modifier.size(24.dp),
            tint = AppTheme.extendedColorScheme.iconTint()
        )
    }

    val `lambda$755716788`: @Composable () -> Unit = {
        Text(
            text = stringResource(MR.strings.you_are_offline)
        )
    }

    /**
     * The 12dp top padding separates the message from whatever sits above it.
     */
    val `lambda$-1186461677`: @Composable () -> Unit = {
        Text(
            text = stringResource(MR.strings.offline_banner_msg),
            modifier = Modifier.padding(top = 12.dp)
        )
    }
}
