package unnamed

import com.google.gson.annotations.SerializedName

/** The annotations drawn on one slide (by its place or its slide id): one layer per person who drew on it. */
class AnnotationPage(
    @SerializedName("id") val slideIndex: Int,
    @SerializedName("slide_id") val contentId: String?,
    @SerializedName("layers") val layers: MutableList<AnnotationLayer>
) {
    /** The slide's place, and its slide id, under the names the slides presenter matches them by. */
    val index: Int get() = slideIndex
    val slideId: String? get() = contentId
}
