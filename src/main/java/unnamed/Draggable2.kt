package unnamed

interface Draggable2 {
    /**
     * lastKnownVelocity defaults to zero when the caller has no velocity to pass.
     */
    fun dragTo(newOffset: Float, lastKnownVelocity: Float = 0f)
}
