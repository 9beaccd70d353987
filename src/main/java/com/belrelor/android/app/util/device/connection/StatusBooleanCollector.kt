package com.belrelor.android.app.util.device.connection

import unnamed.ValueEmitter

class StatusBooleanCollector(
    private val collector: ValueEmitter<Boolean>
) : ValueEmitter<ConnectivityObserver.Status> {

    /**
     * Every status other than Available counts as disconnected.
     */
    override suspend fun emit(value: ConnectivityObserver.Status) {
        collector.emit(value == ConnectivityObserver.Status.Available)
    }
}
