/*
 * Holds two composable lambdas. One shows the download dialog's message text; the other shows
 * CourseLobbyDownloadDialog with a callback that discards the checked value.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object CourseLobbyComposables {

    val downloadMessageComposable: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.download_e_text_dialog_message)
        )
    }

    val downloadDialogComposable: @Composable () -> Unit = {
        CourseLobbyDownloadDialog { ignoreToggle(it) }
    }

    private fun ignoreToggle(checked: Boolean) {
    }

}
