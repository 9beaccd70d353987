package unnamed

/**
 * Listener for haptic feedback events.
 */
interface HapticFeedbackListener {
    /**
     * Receives the feedback type as an Int code chosen by the sender.
     */
    fun onHapticFeedback(hapticFeedbackType: Int)
}
