/*
 * Common read-only fields that every item details model must provide.
 */
package com.belrelor.android.app.repository.content.model

sealed interface ItemDetails {
    val title: String
    val profile: QuestionItemDetails.Profile
    val isAnonymous: Boolean?
    val moduleId: String?
}
