/*
 * Holds the values needed for a login redirect; Gson reads and writes the reference code under a
 * different JSON name than the property.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.belrelor.android.app.network.ServerAddress

data class LoginRedirectParams(
    val url: String,
    @SerializedName("tophatReferenceCode")
    val thReferenceCode: String,
    val redirect: String,
    val aktivJwt: String,
    val env: String,
    val serverAddress: ServerAddress,
) {
    /**
     * The result is query-style text with env, reference code, redirect and token, without
     * URL-encoding; url and serverAddress are left out.
     */
    override fun toString(): String =
        "env=$env" +
            "&tophatReferenceCode=$thReferenceCode" +
            "&redirect=$redirect" +
            "&aktivJwt=$aktivJwt"
}
