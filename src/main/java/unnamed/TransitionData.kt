/*
 * Bundles optional fade, slide, size and scale effects with a hold flag and extra effects, all
 * empty by default.
 */
package unnamed

internal data class TransitionData(
    val fade: FadeEffect? = null,
    val slide: SlideEffect? = null,
    val changeSize: ChangeSizeEffect? = null,
    val scale: ScaleEffect? = null,
    val hold: Boolean = false,
    val effectsMap: Map<Any, Any> = emptyMap()
)
