package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Unlike HoudiniDrawPoints, payload may be null despite its default instance.
 */
data class HoudiniErasePath(
    @field:JsonField("payload")
    val payload: ErasePathPayload? = ErasePathPayload()
    ) : HoudiniEvent() {

    init {
        eventType = HoudiniEventType.ERASE_PATH
    }
}
