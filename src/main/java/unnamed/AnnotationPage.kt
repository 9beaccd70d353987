package unnamed

import com.google.gson.annotations.SerializedName

/** The annotations drawn on one slide: one layer per person who drew on it. */
class AnnotationPage(
    @SerializedName("id") val slideIndex: Int,
    @SerializedName("layers") val layers: List<AnnotationLayer>
)
