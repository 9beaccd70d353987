package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One part of an analytics sentence (its subject or one of its objects): what kind of thing it is,
 * narrowed by up to two sub-kinds, and which one it is.
 */
data class AnalyticsEvent(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String,
    @SerializedName("child_type") val childType: String? = null,
    @SerializedName("grandchild_type") val grandchildType: String? = null
) {
    /**
     * The most specific kind, as a readable sentence names it ("student", not "user").
     */
    fun readableName(): String = grandchildType ?: childType ?: type
}
