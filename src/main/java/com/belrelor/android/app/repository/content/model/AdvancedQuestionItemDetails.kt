package com.belrelor.android.app.repository.content.model

import com.google.gson.annotations.SerializedName as JsonField
import unnamed.TypeAlias

/**
 * Tagged "generic", not by class name; isAnonymous and moduleId default to null.
 */
@TypeAlias("generic")
data class AdvancedQuestionItemDetails(
    @JsonField("title")
    override var title: String,
    @JsonField("profile")
    override var profile: QuestionItemDetails.Profile,
    @JsonField("is_anonymous")
    override var isAnonymous: Boolean? = null,
    @JsonField("module_id")
    override var moduleId: String? = null
) : ItemDetails
