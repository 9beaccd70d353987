/*
 * Declares a focus update, optionally forced, and a directional move returning a Boolean.
 */
package unnamed

internal interface FocusController {
    fun updateFocus(force: Boolean)
    fun moveFocus(focusDirection: Int): Boolean
}
