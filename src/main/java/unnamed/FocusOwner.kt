package unnamed

import android.view.KeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.rotary.RotaryScrollEvent
import androidx.compose.ui.focus.FocusEventNode

/**
 * Owner of the focus hierarchy.
 */
interface FocusOwner : FocusController {
    /**
     * The modifier provided by this owner.
     */
    val modifier: Modifier

    /**
     * Registers a FocusEventNode with this owner, unlike registerFocusTarget, which takes a
     * FocusTargetHandle.
     */
    fun attachNode(node: FocusEventNode)

    /**
     * Invalidates the focus.
     */
    fun invalidateFocus(node: FocusTargetNode)

    /**
     * Dispatches a key event.
     *
     * @param keyEvent: The key press/release event.
     * @param onFocusedItem: The callback to perform when an item is focused.
     */
    fun dispatchKeyEvent(
        keyEvent: KeyEvent,
        onFocusedItem: () -> Boolean = { false }
    ): Boolean

    /**
     * Moves the focus in the specified direction.
     *
     * @param focusDirection: The direction in which the focus should move.
     * @param previouslyFocusedRect: The local bounds of the previously focused item.
     */
    fun moveFocus(focusDirection: FocusDirection?, previouslyFocusedRect: Rect?) : Boolean

    /**
     * Searches for a focus candidate in the given direction.
     *
     * @param focusDirection The direction in which search for the next item is performed.
     * @param focusedRect The rect of the currently focused item.
     * @param onFound the lambda that is executed when a candidate is found.
     */
    fun searchFocusCandidate(
        focusDirection: Int,
        focusedRect: Rect?,
        onFound: (FocusTargetNode) -> Boolean
    ): Boolean?

    fun getFocusRect(): Rect?

    fun requestFocusChange(force: Boolean, refreshFocusEvents: Boolean, clearOwnerFocus : Boolean, focusDirection: FocusDirection): Boolean

    /**
     * Despite its name, this returns a FocusState rather than a FocusTargetNode.
     */
    fun getFocusTarget(): FocusState

    /**
     * Rotary input arrives here as a RotaryScrollEvent, apart from the KeyEvent path of
     * dispatchKeyEvent and handleKeyEvent.
     */
    fun dispatchFocusEvent(event: RotaryScrollEvent): Boolean

    fun getFocusManager(): FocusManagerHolder

    fun refreshFocus()


    fun registerFocusTarget(node: FocusTargetHandle)

    /**
     * Unlike dispatchKeyEvent, this takes no onFocusedItem callback.
     */
    fun handleKeyEvent(keyEvent: KeyEvent): Boolean
}
