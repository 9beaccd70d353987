package unnamed

import com.google.gson.annotations.SerializedName as EG2

/**
 * Only cipId is public; the private fields still count in equals, hashCode and toString.
 */
data class CourseMappingInfo(
    @EG2("content_item_pack_id")
    val cipId: Int,
    @EG2("public_code")
    private val courseCode: String,
    @EG2("prof_name")
    private val instructorName: String,
)
