package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.belrelor.android.app.force_upgrade.ForceUpdateDialogResponse
import kotlinx.coroutines.CompletableDeferred

/**
 * Shows the update notice of a [ForceUpdateDialogState] and completes the given deferred with the
 * user's answer: Update, or (only for an optional update, which can also be cancelled) Dismiss.
 */
open class ForceUpdateDialogHelper(private val context: Context) {

    open fun showDialog(state: ForceUpdateDialogState, result: CompletableDeferred<ForceUpdateDialogResponse>) {
        val message = (listOf(state.message) + state.items.map { "• $it" }).filter { it.isNotBlank() }.joinToString("\n")
        val builder = AlertDialog.Builder(context)
            .setTitle(state.title)
            .setMessage(message)
            .setCancelable(!state.required)
            .setPositiveButton(StringIds.update) { _, _ -> result.complete(ForceUpdateDialogResponse.Update) }
        if (!state.required) {
            builder.setNegativeButton(StringIds.dismiss) { _, _ -> result.complete(ForceUpdateDialogResponse.Dismiss) }
            builder.setOnCancelListener { result.complete(ForceUpdateDialogResponse.Dismiss) }
        }
        builder.show()
    }
}
