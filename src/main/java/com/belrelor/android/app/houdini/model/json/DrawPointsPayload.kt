package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Here "page" is a String, unlike AnimationChangePayload; the numeric page arrives separately as
 * page_number.
 */
data class DrawPointsPayload(
    @JsonField("item_id")
    val itemId: String? = null,
    @JsonField("page")
    val page: String? = null,
    @JsonField("page_number")
    val pageNumber: Int? = null,
    @JsonField("path_id")
    val pathId: String? = null,
    @JsonField("points")
    val points: ArrayList<ArrayList<Float?>?>? = null,
    @JsonField("owner_id")
    val ownerId: String? = null,
    @JsonField("owner_username")
    val ownerUsername: String? = null,
    @JsonField("color")
    val color: String? = null,
    @JsonField("thickness")
    val thickness: String? = null,
    @JsonField("content_id")
    val contentId: String? = null,
    @JsonField("slide_content_id")
    val slideContentId: String? = null
)
