package com.belrelor.android.app.util.device.connection

import unnamed.Flow
import unnamed.ValueEmitter
import unnamed.combine
import unnamed.emitAll

class ConnectionStatusFlow(
    private val flow: Flow<Boolean>,
    private val monitor: ConnectionStateMonitor
) {
    /**
     * In the foreground, status is ANDed with connectivityFlow(). In the background, only the raw
     * status is forwarded.
     */
    suspend fun ValueEmitter<Boolean>.invoke(
        action: Boolean
    ) {
        emitAll(
            when (action) {
                true -> combine(
                    flow,
                    monitor.connectivityObserver.connectivityFlow(),
                    ConnectedAndFilter()::combine
                )
                false -> flow
            }
        )
    }
}
