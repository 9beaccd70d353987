/*
 * Holds a lobby warning banner's title and message as Gson reads them; either may be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class LobbyWarningBannerFeatureModel(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?
) {

}
