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
    @SerializedName("grandchild_type") val grandchildType: String? = null,
    @SerializedName("learning_tool_id") val learningToolId: String? = null,
    @SerializedName("component_name") val componentName: String? = null
) {
    /**
     * The most specific kind, as a readable sentence names it ("student", not "user").
     */
    fun readableName(): String = grandchildType ?: childType ?: type

    companion object {
        @JvmStatic
        fun create(id: String?, type: String) = AnalyticsEvent(id, type)

        /** A learning tool: which tool serves it and which of the tool's components it is. */
        operator fun invoke(id: String?, heliosType: String, learningToolId: String?, componentName: String?) =
            AnalyticsEvent(id, heliosType, learningToolId = learningToolId, componentName = componentName)
    }
}
