/*
 * Adapts a Boolean collector to Status values, forwarding true only for Status.Available and false
 * for every other status.
 */
package com.belrelor.android.app.util.device.connection

import kotlinx.coroutines.flow.FlowCollector

class StatusBooleanCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ConnectivityObserver.Status> {

    override suspend fun emit(value: ConnectivityObserver.Status) {
        collector.emit(value == ConnectivityObserver.Status.Available)
    }
}
