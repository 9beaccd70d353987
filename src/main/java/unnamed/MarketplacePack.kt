package unnamed

import com.google.gson.annotations.SerializedName

/** A content item pack as the global marketplace lists it. */
data class MarketplacePack(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String? = null,
)
