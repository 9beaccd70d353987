/*
 * Turns each emission of a trigger flow into a fresh notification-setting read; every collect call
 * starts its own collection of the trigger flow.
 */
package unnamed

import android.app.NotificationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether notifications are enabled each time [flow] emits.
 */
internal class NotificationsEnabledFlow(
    private val flow: Flow<Any>,
    private val manager: NotificationManager
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NotificationsEnabledCollector(collector, manager))
    }
}
