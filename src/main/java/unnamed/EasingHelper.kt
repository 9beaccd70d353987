/*
 * Passes a progress fraction through the transform of DefaultColors.defaultColor.
 */
package unnamed

object EasingHelper {
    fun easeProgress(progress: Float): Float = DefaultColors.defaultColor.transform(progress)
}
