/*
 * Gson model of an erase-path event; payload is nullable yet defaults to an empty
 * ErasePathPayload.
 */
package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName

data class HoudiniErasePath(
    @field:SerializedName("payload")
    val payload: ErasePathPayload? = ErasePathPayload()
    ) : HoudiniEvent() {

    init {
        eventType = HoudiniEventType.ERASE_PATH
    }
}
