/*
 * Ignores each upstream value and emits the NotificationManager's current areNotificationsEnabled
 * result, so every trigger causes a fresh read.
 */
package unnamed

import android.app.NotificationManager
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationsEnabledCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val manager: NotificationManager
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(manager.areNotificationsEnabled())
    }
}
