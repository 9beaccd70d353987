/*
 * Gson model holding a user id, read from "id" or "owner_id", and its paths.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AnnotationLayer(
    @field:SerializedName(alternate = ["owner_id"], value = "id") val userId: Int,
    @field:SerializedName("paths") val paths: MutableList<AnnotationPath>
)
