/*
 * A modifier node that holds a focus handle, captured from the owner found via FocusOwners.lookup,
 * while it is marked focused. setFocused captures or releases the handle and records the flag.
 * dismiss swaps in a fresh handle only when focused, and detaching releases it.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class FocusRequesterNode : Modifier.Node(), AnswerMarker, BaseScreenCloseable {
    private var focusHandle: FocusOwner.Handle? = null

    private var focused = false
    private var isFocusBlocked = false

    override fun blocksFocus(): Boolean {
        return isFocusBlocked
    }

    override fun onDetach() {
        focusHandle?.release()
        focusHandle = null
    }

    override fun dismiss() {
        val focusOwner = findFocusOwner()
        if (focused) {
            focusHandle?.release()
            // The old handle is released first so that the node never holds two.
            focusHandle = focusOwner?.captureHandle()
        }
    }

    private fun findFocusOwner(): FocusOwner? {
        var result: FocusOwner? = null
        // The lookup runs under observeModifierReads, and the result stays null if no owner is
        // found.
        observeModifierReads(this) {
            result = FocusOwners.lookup(this, FocusRoots.current())
        }
        return result
    }

    fun setFocused(focused: Boolean) {
        if (focused) {
            val focusOwner = findFocusOwner()
            focusHandle = focusOwner?.captureHandle()
        } else {
            focusHandle?.release()
            focusHandle = null
        }
        this.focused = focused
    }
}
