package unnamed

import com.google.gson.annotations.SerializedName

/** What a feedback message to Doorbell carries about where it was sent from. */
data class DoorbellProperties(
    @SerializedName("course_id") val courseId: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("further_discussion_allowed") val furtherDiscussionAllowed: Boolean,
    @SerializedName("device") val device: String,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("session_url") val sessionUrl: String?,
)
