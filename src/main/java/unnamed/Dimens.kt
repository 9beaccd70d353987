package unnamed

/**
 * Shared layout sizes in density-independent pixels.
 */
object Dimens {
    val spacing = 8.dp
    val itemSize = 56.dp
    private val animSpec = tween<Float>(durationMillis = 300, easing = EasingCurves.easing())
}
