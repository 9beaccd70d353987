/*
 * Gson-mapped payload describing one drawn path on a page, with its points, owner, colour and
 * thickness. Every field is nullable and defaults to null.
 */
package com.belrelor.android.app.houdini.model.json

import com.google.gson.annotations.SerializedName

data class DrawPointsPayload(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("page")
    val page: String? = null,
    @SerializedName("page_number")
    val pageNumber: Int? = null,
    @SerializedName("path_id")
    val pathId: String? = null,
    @SerializedName("points")
    val points: ArrayList<ArrayList<Float?>?>? = null,
    @SerializedName("owner_id")
    val ownerId: String? = null,
    @SerializedName("owner_username")
    val ownerUsername: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("thickness")
    val thickness: String? = null,
    @SerializedName("content_id")
    val contentId: String? = null,
    @SerializedName("slide_content_id")
    val slideContentId: String? = null
)
