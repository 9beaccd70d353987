/*
 * Gson-mapped purchase flags, where each property reads the JSON key named in its annotation.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonField

data class PurchasedContent(
    @JsonField("is_direct_purchased") val isDirectPurchased: Boolean,
    @JsonField("hide_course_code_prof_name_prompt") val hideCourseMappingPrompt: Boolean
)
