/*
 * Stores each connection value from the status pipeline in the monitor's connectedState, which
 * feeds its banner pipeline, and logs it.
 */
package com.belrelor.android.app.util.device.connection

import com.belrelor.android.app.logging.LogDispatcher
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateCollector(
    private val monitor: ConnectionStateMonitor
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        monitor.connectedState.value = value
        LogDispatcher.debug(ConnectionStateMonitor.TAG, "Connection state: $value")
    }
}
