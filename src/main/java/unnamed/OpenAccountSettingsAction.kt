/*
 * Starts the account settings activity from the given context on every request, whatever value the
 * request carries.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.belrelor.android.app.preferences.AccountSettingsActivity

internal class OpenAccountSettingsAction(
    private val context: Context,
) {
    suspend operator fun invoke(value: Any?) {
        context.startActivity(Intent(context, AccountSettingsActivity::class.java))
    }
}
