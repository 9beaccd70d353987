package unnamed

import androidx.compose.ui.focus.FocusProperties

/**
 * Records the canFocus value written to it so that it can be checked, read back and cleared.
 */
private object CanFocusHolder : FocusProperties {
    /**
     * Null means canFocus is unwritten since creation or the last resetCanFocus. Reading it then
     * throws.
     */
    private var canFocusValue: Boolean? = null

    override var canFocus: Boolean
        get() = canFocusValue ?: error("canFocus is read before it is written")
        set(value) {
            canFocusValue = value
        }

    fun hasCanFocus(): Boolean = canFocusValue != null

    fun resetCanFocus() {
        canFocusValue = null
    }
}
