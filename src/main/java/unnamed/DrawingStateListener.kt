package unnamed

/**
 * Listener for drawing state changes.
 */
interface DrawingStateListener {
    /**
     * Receives the current state, not what changed.
     */
    fun onDrawingChanged(hasDrawing: Boolean)
}
