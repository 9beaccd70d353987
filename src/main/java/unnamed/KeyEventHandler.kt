package unnamed

import android.view.KeyEvent

/**
 * An interface for screens that require handling of [KeyEvent] instances.
 */
interface KeyEventHandler : BaseScreen {
    /**
     * Handles a key down event.
     *
     * @return `true` if the event was consumed
     */
    fun onKeyDown(event: KeyEvent): Boolean

    /**
     * Handles a key up event.
     *
     * @return `true` if the event was consumed
     */
    fun onKeyUp(event: KeyEvent): Boolean
}
