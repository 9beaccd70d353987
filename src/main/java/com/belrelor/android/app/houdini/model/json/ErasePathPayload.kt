/*
 * Gson-mapped payload naming a path to erase by item, page, path id and owner. Unlike
 * DrawPointsPayload, it carries no points, colour or thickness.
 */
package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName

data class ErasePathPayload(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("page")
    val page: String? = null,
    @SerializedName("path_id")
    val pathId: String? = null,
    @SerializedName("owner_id")
    val ownerId: String? = null,
    @SerializedName("owner_username")
    val ownerUsername: String? = null,
    @SerializedName("content_id")
    val contentId: String? = null,
    @SerializedName("slide_content_id")
    val slideContentId: String? = null
)
