/*
 * Slide animation change event; init sets its type, while payload stays null until assigned or
 * deserialized.
 */
package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName

class HoudiniSlideAnimationChange: HoudiniEvent() {

    init {
        eventType = HoudiniEventType.SLIDE_ANIMATION_CHANGE
    }

    @SerializedName("payload")
    var payload: AnimationChangePayload? = null

}
