/*
 * Contract for objects that can be stopped, paused and released.
 */
package unnamed

interface ScreenLifecycle {
    fun stop()

    fun pause()

    fun release()
}
