/*
 * Starts the logged-in support activity from the given context on every request, whatever value
 * the request carries.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.belrelor.android.app.ui.activities.THLoggedInSupport

internal class OpenLoggedInSupportAction(
    private val context: Context,
) {
    suspend operator fun invoke(value: Any?) {
        context.startActivity(Intent(context, THLoggedInSupport::class.java))
    }
}
