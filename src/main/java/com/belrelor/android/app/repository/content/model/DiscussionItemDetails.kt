/*
 * Data model for a discussion item, carrying the shared ItemDetails fields plus discussion
 * settings, each bound by Gson to a JSON key.
 */
package com.belrelor.android.app.repository.content.model

import com.google.gson.annotations.SerializedName
import unnamed.TypeAlias

/**
 * The get:JvmName targets keep the Java getters named isAllowDrawing and isHideUsernames, while
 * isResponsesPrivate reads key is_private and discussionImageUrl reads key_string, so these
 * property names differ from their JSON keys.
 */
@TypeAlias("discussion")
data class DiscussionItemDetails(
    @SerializedName("title")
    override var title: String,
    @SerializedName("profile")
    override var profile: QuestionItemDetails.Profile,
    @SerializedName("is_anonymous")
    override var isAnonymous: Boolean? = null,
    @SerializedName("module_id")
    override var moduleId: String? = null,
    @get:JvmName("isAllowDrawing")
    @SerializedName("allow_drawing")
    var allowDrawing: Boolean = false,
    @SerializedName("content")
    var content: String,
    @get:JvmName("isHideUsernames")
    @SerializedName("hide_usernames")
    var hideUsernames: Boolean = false,
    @SerializedName("is_graded")
    var isGraded: Boolean = false,
    @SerializedName("is_private")
    var isResponsesPrivate: Boolean = false,
    @SerializedName("key_string")
    var discussionImageUrl: String? = null
) : ItemDetails
