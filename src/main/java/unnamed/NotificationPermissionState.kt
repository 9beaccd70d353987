/*
 * Groups the shared flows that carry notification permission results, refreshes, grant status,
 * permission type, settings and notification events between producers and collectors. It also has
 * a helper that fetches the NotificationManager.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import androidx.core.content.getSystemService
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.notification_centre.NotificationPermissionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class NotificationPermissionState {

    val permissionResults = Requester<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>()

    val refreshEvents = MutableSharedFlow<Any>()

    val permissionGranted = MutableSharedFlow<Boolean>()

    val permissionType = MutableSharedFlow<NotificationPermissionType>()

    /**
     * One extra buffer slot lets an emission wait without suspending. The unbuffered flows above
     * make emit wait for subscribers and drop the value when none is subscribed.
     */
    val settingsEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    val notificationEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /**
     * Only widens the type, so the same object comes back as a plain Flow.
     */
    internal fun toReadOnlyFlow(state: NotificationPermissionFlow): Flow<Boolean> = state

    /**
     * The !! throws NullPointerException if the system returns no NotificationManager.
     */
    fun getNotificationManager(context: Context) =
        context.getSystemService<NotificationManager>()!!
}
