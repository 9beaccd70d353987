package com.belrelor.android.app.repository.content.model

import com.google.gson.annotations.SerializedName as JsonField
import unnamed.TypeAlias

/**
 * providerId and externalId have no defaults and must be supplied; isContentServiceNode defaults
 * to false.
 */
@TypeAlias("learning_tool")
data class LearningToolItemDetails(
    @JsonField("title")
    override var title: String,
    @JsonField("profile")
    override var profile: QuestionItemDetails.Profile,
    @JsonField("is_anonymous")
    override var isAnonymous: Boolean? = null,
    @JsonField("module_id")
    override var moduleId: String? = null,
    @JsonField("provider_id")
    var providerId: Int,
    @JsonField("external_id")
    var externalId: String,
    @JsonField("is_content_service_node")
    var isContentServiceNode: Boolean = false
) : ItemDetails
