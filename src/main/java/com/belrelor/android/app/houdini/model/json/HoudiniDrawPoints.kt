/*
 * Gson model of a draw-points event; its init stamps DRAW_POINTS on the inherited eventType.
 */
package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName

data class HoudiniDrawPoints(
    @field:SerializedName("payload")
    val payload: DrawPointsPayload = DrawPointsPayload()
) : HoudiniEvent() {

    init {
        eventType = HoudiniEventType.DRAW_POINTS
    }
}
