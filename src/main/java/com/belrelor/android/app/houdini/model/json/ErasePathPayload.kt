package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Carries no points; the erased path is identified by path_id, as in DrawPointsPayload.
 */
data class ErasePathPayload(
    @JsonField("item_id")
    val itemId: String? = null,
    @JsonField("page")
    val page: String? = null,
    @JsonField("path_id")
    val pathId: String? = null,
    @JsonField("owner_id")
    val ownerId: String? = null,
    @JsonField("owner_username")
    val ownerUsername: String? = null,
    @JsonField("content_id")
    val contentId: String? = null,
    @JsonField("slide_content_id")
    val slideContentId: String? = null
)
