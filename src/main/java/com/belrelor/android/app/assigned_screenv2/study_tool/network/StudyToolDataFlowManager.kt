package com.belrelor.android.app.assigned_screenv2.study_tool.network

import unnamed.OptInValue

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
    val state: OptInValue<StudyToolState>

    fun observeState(): OptInValue<StudyToolState> = state

    /**
     * Sends a message through this manager
     */
    suspend fun sendMessage(message: StudyToolDataMessage)

}
