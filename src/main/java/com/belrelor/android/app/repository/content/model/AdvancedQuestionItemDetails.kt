/*
 * Generic item model holding only the four ItemDetails fields, each bound by Gson to a JSON key.
 */
package com.belrelor.android.app.repository.content.model

import com.google.gson.annotations.SerializedName
import unnamed.TypeAlias

/**
 * Only isAnonymous and moduleId may be null; title and profile are required.
 */
@TypeAlias("generic")
data class AdvancedQuestionItemDetails(
    @SerializedName("title")
    override var title: String,
    @SerializedName("profile")
    override var profile: QuestionItemDetails.Profile,
    @SerializedName("is_anonymous")
    override var isAnonymous: Boolean? = null,
    @SerializedName("module_id")
    override var moduleId: String? = null
) : ItemDetails
