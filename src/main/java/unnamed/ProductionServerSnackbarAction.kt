/*
 * Shows an indefinite snackbar whose message has the given URL formatted into the
 * not-on-production string, with a close action label, so it stays until it is dismissed.
 */
package unnamed

import android.content.Context
import androidx.compose.material3.SnackbarDuration

internal class ProductionServerSnackbarAction(
    private val snackbar: SnackbarController,
    private val context: Context,
) {
    suspend operator fun invoke(url: String) {
        snackbar.showSnackbar(
            context.getString(
                StringIds.not_on_production_server_message_with_url,
                url
            ),
            context.getString(StringIds.snackbar_close),
            duration = SnackbarDuration.Indefinite,
        )
    }
}
