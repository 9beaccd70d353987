package unnamed

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are nullable; consumers must handle a missing title or message.
 */
data class LobbyWarningBannerFeatureModel(
    @JsonName("title") val title: String?,
    @JsonName("message") val message: String?
) {

}
