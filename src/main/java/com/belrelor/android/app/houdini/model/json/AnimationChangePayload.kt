package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName as JsonField

/**
 * JSON key "page" maps to pageIndex. Every field may be null.
 */
data class AnimationChangePayload(
    @JsonField("interaction_event_id")
    var interactionEventId: String? = null,
    @JsonField("item_id")
    var itemId: String? = null,
    @JsonField("page")
    var pageIndex: Int? = null,
    @JsonField("current_animation_index")
    var currentAnimationIndex: Int? = null,
    @JsonField("slide_content_id")
    var slideContentId: String? = null
)
