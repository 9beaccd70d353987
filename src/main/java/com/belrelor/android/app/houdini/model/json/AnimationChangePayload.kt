/*
 * Gson-mapped payload for an animation change. Every field is nullable and stays null when its
 * JSON key is absent.
 */
package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName

data class AnimationChangePayload(
    @SerializedName("interaction_event_id")
    var interactionEventId: String? = null,
    @SerializedName("item_id")
    var itemId: String? = null,
    @SerializedName("page")
    var pageIndex: Int? = null,
    @SerializedName("current_animation_index")
    var currentAnimationIndex: Int? = null,
    @SerializedName("slide_content_id")
    var slideContentId: String? = null
)
