/*
 * Fling handler whose plain performFling delegates to performFlingWithCallback, passing
 * NoOpCallbacks.noOpCallback as the remaining-distance callback.
 */
package unnamed

interface FlingAnimator : FlingHandler {
    suspend fun ScrollingScope.performFlingWithCallback(
        initialVelocity: Float,
        onRemainingDistanceUpdated: (Float) -> Unit,
    ): Float
    override suspend fun ScrollingScope.performFling(initialVelocity: Float): Float =
        performFlingWithCallback(initialVelocity, NoOpCallbacks.noOpCallback)
}
