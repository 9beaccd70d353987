package com.belrelor.android.app.repository.content.model

import com.google.gson.annotations.SerializedName as JsonField
import unnamed.TypeAlias

/**
 * Boolean flags default to false, and the allowDrawing and hideUsernames getters are exposed to
 * Java as isAllowDrawing and isHideUsernames. The key_string field goes into discussionImageUrl.
 */
@TypeAlias("discussion")
data class DiscussionItemDetails(
    @JsonField("title")
    override var title: String,
    @JsonField("profile")
    override var profile: QuestionItemDetails.Profile,
    @JsonField("is_anonymous")
    override var isAnonymous: Boolean? = null,
    @JsonField("module_id")
    override var moduleId: String? = null,
    @get:JvmName("isAllowDrawing")
    @JsonField("allow_drawing")
    var allowDrawing: Boolean = false,
    @JsonField("content")
    var content: String,
    @get:JvmName("isHideUsernames")
    @JsonField("hide_usernames")
    var hideUsernames: Boolean = false,
    @JsonField("is_graded")
    var isGraded: Boolean = false,
    @JsonField("is_private")
    var isResponsesPrivate: Boolean = false,
    @JsonField("key_string")
    var discussionImageUrl: String? = null
) : ItemDetails
