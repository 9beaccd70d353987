/*
 * Closed set of selection choices: none, system settings, or an action.
 */
package unnamed

internal sealed class SelectionOption {
    data object None : SelectionOption()
    data object SystemSettings : SelectionOption()
    class ActionOption protected constructor() : SelectionOption() {
        val action: (suspend () -> Unit)? = null
    }
}
