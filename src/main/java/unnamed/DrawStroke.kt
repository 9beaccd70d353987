package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One stroke of an annotation: its points as (x, y) fractions of the slide's width, its colour as
 * "rgb(r, g, b)" and its thickness; a missing thickness draws 1 wide.
 */
class DrawStroke(
    @SerializedName("color") private val color: String?,
    @SerializedName("id") val pathId: String?,
    @SerializedName("points") private val points: List<List<Float>>?,
    @SerializedName("thickness") private val thickness: String?
) {
    fun color(): String = color.orEmpty()

    fun points(): List<List<Float>> = points.orEmpty()

    fun strokeWidth(): Float = thickness?.toFloatOrNull() ?: 1f
}

/** A stroke as the annotation layers name it. */
typealias AnnotationPath = DrawStroke
