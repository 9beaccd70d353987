package unnamed

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Posts and removes the download service's notifications, one per course id. */
class DownloadNotifier private constructor(private val manager: NotificationManagerCompat) {
    @android.annotation.SuppressLint("MissingPermission") // the service checks POST_NOTIFICATIONS first
    fun show(id: Int, notification: Notification) = manager.notify(id, notification)

    fun cancel(id: Int) = manager.cancel(id)

    companion object {
        fun from(context: Context) = DownloadNotifier(NotificationManagerCompat.from(context))
    }
}
