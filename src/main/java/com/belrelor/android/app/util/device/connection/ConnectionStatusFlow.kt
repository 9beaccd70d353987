/*
 * Chooses the connection source by foreground state. In the foreground it emits status combined
 * with observeSlowness through ConnectedAndFilter, which is true only when both are true.
 * Otherwise it passes the status flow through unchanged.
 */
package com.belrelor.android.app.util.device.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class ConnectionStatusFlow(
    private val flow: Flow<Boolean>,
    private val monitor: ConnectionStateMonitor
) {
    suspend fun FlowCollector<Boolean>.invoke(
        action: Boolean
    ) {
        emitAll(
            when (action) {
                true -> combine(
                    flow,
                    monitor.connectivityObserver.observeSlowness(),
                    ConnectedAndFilter()::combine
                )
                false -> flow
            }
        )
    }
}
