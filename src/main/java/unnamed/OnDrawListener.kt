package unnamed

/** Hears when a drawing view's drawing changes: [hasDrawing] is false once it is cleared. */
interface OnDrawListener {
    fun onDrawingChanged(hasDrawing: Boolean)
}
