/*
 * Gson model of an auth reply: redirect target, username, and an API key read from the JSON field
 * api_key.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AktivAuthApiResponse(
    val redirect: String,
    val username: String,
    @SerializedName("api_key")
    val apiKey: String,
)
