package unnamed

/**
 * An address for a slide in the presentation.
 */
data class PresentationIndex(
    val keySlideIndex: Int,
    val animationSlideIndex: Int,
    val prevKeySlideIndex: Int?,
    val prevAnimationSlideIndex: Int?
)
