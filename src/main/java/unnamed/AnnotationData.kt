package unnamed

import com.google.gson.annotations.SerializedName

/** A presentation's annotations: the drawn pages, one a slide (api/v3/files/annotations/{id}). */
data class AnnotationData(@SerializedName("pages") val pages: MutableList<AnnotationPage>) {
    /** The pages under the name the slides presenter reads them by. */
    val annotations: List<AnnotationPage> get() = pages
}
