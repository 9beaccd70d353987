package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The second flag's JSON key differs from its property name; keep the key as written.
 */
data class PurchasedContent(
    @SerializedName("is_direct_purchased") val isDirectPurchased: Boolean,
    @SerializedName("hide_course_code_prof_name_prompt") val hideCourseMappingPrompt: Boolean
)
