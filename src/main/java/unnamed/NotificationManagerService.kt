package unnamed

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Posts and removes the app's notifications by id. */
open class NotificationManagerService(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    /** Posts [notification] under [id] unless the user has turned the app's notifications off. */
    @android.annotation.SuppressLint("MissingPermission")
    open fun notify(id: Int, notification: Notification) {
        if (manager.areNotificationsEnabled()) {
            manager.notify(id, notification)
        }
    }

    open fun cancel(id: Int) {
        manager.cancel(id)
    }
}
