/*
 * Gson fills this record from snake_case JSON keys; only cipId is visible outside it.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CourseMappingInfo(
    @SerializedName("content_item_pack_id")
    val cipId: Int,
    @SerializedName("public_code")
    private val courseCode: String,
    @SerializedName("prof_name")
    private val instructorName: String,
)
