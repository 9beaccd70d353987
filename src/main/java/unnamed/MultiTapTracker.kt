/*
 * Counts a run of taps in which each tap is close in time and position to the one before it. The
 * count restarts at 1 when either check fails.
 */
package unnamed

/**
 * Counts consecutive taps whose timing and position are close enough to the previous tap.
 */
internal class MultiTapTracker(private val viewConfiguration: ViewConfiguration2) {
    var tapCount = 0
        private set
    private var previousClick: PointerEvent? = null

    fun isSameTapTarget(prevClick: PointerEvent, newClick: PointerEvent) =
        TouchSlopChecker.isWithinSlop(viewConfiguration, prevClick, newClick)

    fun isWithinTapTimeout(prevClick: PointerEvent, newClick: PointerEvent) =
        newClick.uptimeMillis - prevClick.uptimeMillis < viewConfiguration.doubleTapTimeoutMillis

    /**
     * Only the first pointer change is used. With a 300 ms timeout, taps at 0, 200 and 450 ms
     * count 1, 2 and 3, because each gap is measured from the previous tap rather than the first.
     */
    fun recordTap(event: TouchEvent) {
        event.changes[0].let {
            if (previousClick?.let { prev ->
                    isWithinTapTimeout(prev, it) && isSameTapTarget(prev, it)
                } == true) {
                tapCount++
            } else {
                tapCount = 1
            }
            previousClick = it
        }
    }
}
