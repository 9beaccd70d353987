package unnamed

/**
 * The model for predicting where a fling should go, given its velocity.
 */
interface FlingDecayModel {
    /**
     * Returns the target offset for a fling; by default the given [decayOffset] unchanged.
     */
    fun predictTargetOffset(velocity: Float, decayOffset: Float): Float {
        // The default ignores velocity; implementations may override it to adjust the decay
        // result.
        return decayOffset
    }

    /**
     * Predicts the target for a fling with the given [velocity].
     */
    fun predictTarget(velocity: Float): Float
}
