/*
 * Request body whose fields Gson writes under the same lowercase keys: contact details, message,
 * properties, tags and an nps float.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class DoorbellRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("properties")
    val properties: DoorbellProperties,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("nps")
    val nps: Float
)
