/*
 * Presents a Status flow as a Boolean flow by collecting it through StatusBooleanCollector on each
 * collect call.
 */
package com.belrelor.android.app.util.device.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

 class StatusBooleanFlow(
    private val flow: Flow<ConnectivityObserver.Status>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(StatusBooleanCollector(collector))
    }
}
