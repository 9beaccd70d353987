package unnamed

import com.google.gson.annotations.SerializedName

/** The LMS (LTI) invite a course has, if its instructor added one. */
data class LtiInvite(
    @SerializedName("id") val id: String? = null,
    @SerializedName("lms_name") val lmsName: String? = null,
)
