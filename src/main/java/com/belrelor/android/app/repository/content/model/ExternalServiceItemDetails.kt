/*
 * Sealed hierarchy of item details for external services that itself extends ItemDetails, with one
 * long-answer variant nested inside.
 */
package com.belrelor.android.app.repository.content.model

import com.google.gson.annotations.SerializedName
import unnamed.TypeAlias

@TypeAlias("external_service_item")
sealed interface ExternalServiceItemDetails : ItemDetails {
    /**
     * Adds a required body string, read from JSON key body, to the shared fields.
     */
    @TypeAlias("long_answer")
    data class LongAnswerItemDetails(
        @SerializedName("title")
        override var title: String,
        @SerializedName("profile")
        override var profile: QuestionItemDetails.Profile,
        @SerializedName("is_anonymous")
        override var isAnonymous: Boolean? = null,
        @SerializedName("module_id")
        override var moduleId: String? = null,
        @SerializedName("body")
        var body: String
    ) : ExternalServiceItemDetails
}
