package com.belrelor.android.app.assigned_screenv2.study_tool.network

import kotlinx.coroutines.flow.StateFlow

interface StudyToolDataFlowManager {

    /**
     * Sent inside Course messages by constant name, so renaming a constant changes what those
     * parcels carry.
     */
    enum class ApiVersion {
        V1,
        V2
    }

    /**
     * Starts sending and receiving messages from this manager
     */
    suspend fun connect()

    /**
     * Disconnects this manager
     */
    fun disconnect()

    /**
     * Observes the state of the data
     */
    val state: StateFlow<StudyToolState>

    fun observeState(): StateFlow<StudyToolState> = state

    /**
     * Sends a message through this manager
     */
    suspend fun sendMessage(message: StudyToolDataMessage)

}
