/*
 * Learning tool item model with the shared ItemDetails fields plus a provider and an external
 * identifier, each bound by Gson to a JSON key.
 */
package com.belrelor.android.app.repository.content.model

import com.google.gson.annotations.SerializedName
import unnamed.TypeAlias

/**
 * providerId is a non-null Int while externalId is a String, and isContentServiceNode defaults to
 * false.
 */
@TypeAlias("learning_tool")
data class LearningToolItemDetails(
    @SerializedName("title")
    override var title: String,
    @SerializedName("profile")
    override var profile: QuestionItemDetails.Profile,
    @SerializedName("is_anonymous")
    override var isAnonymous: Boolean? = null,
    @SerializedName("module_id")
    override var moduleId: String? = null,
    @SerializedName("provider_id")
    var providerId: Int,
    @SerializedName("external_id")
    var externalId: String,
    @SerializedName("is_content_service_node")
    var isContentServiceNode: Boolean = false
) : ItemDetails
