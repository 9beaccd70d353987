package com.belrelor.android.app.util.device.connection

import kotlinx.coroutines.flow.Flow
import unnamed.ValueEmitter

 class StatusBooleanFlow(
    private val flow: Flow<ConnectivityObserver.Status>
) : Flow<Boolean> {

    /**
     * Each upstream Status becomes one Boolean, with nothing buffered or dropped.
     */
    override suspend fun collect(collector: ValueEmitter<Boolean>) {
        flow.collect(StatusBooleanCollector(collector))
    }
}
