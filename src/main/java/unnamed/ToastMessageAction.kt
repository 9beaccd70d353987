/*
 * Shows each incoming message as a short toast on the given context.
 */
package unnamed

import android.content.Context
import android.widget.Toast

internal class ToastMessageAction(
    private val context: Context,
) {
    suspend operator fun invoke(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
