/*
 * Starts the notification center activity from the given context on every request, whatever value
 * the request carries.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.belrelor.android.app.notification_centre.NotificationCenterActivity

internal class OpenNotificationCenterAction(
    private val context: Context,
) {
    suspend operator fun invoke(value: Any?) {
        context.startActivity(Intent(context, NotificationCenterActivity::class.java))
    }
}
