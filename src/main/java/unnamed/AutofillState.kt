package unnamed

import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.geometry.Rect

/**
 *  Autofill types, bounding box and value callback of a UI component.
 */
class AutofillState {
    /**
     *  The Autofill types associated with the UI component.
     */
    lateinit var autofillTypes: List<AutofillType>
        private set

    /**
     *  Bounding box of the UI component.
     */
    var boundingBox: Rect? = null
        private set

    /**
     *  Callback that receives the filled value.
     */
    var onValueChange: ((String) -> Unit)? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutofillState) return false
        // autofillTypes is lateinit, so equals or hashCode before it is assigned throws
        // UninitializedPropertyAccessException.
        if (autofillTypes != other.autofillTypes) return false
        if (boundingBox != other.boundingBox) return false
        // Callbacks compare by identity, so two distinct lambdas with the same behaviour are
        // unequal.
        if (onValueChange !== other.onValueChange) return false
        return true
    }

    override fun hashCode(): Int {
        var result = autofillTypes.hashCode()
        result = 31 * result + (boundingBox?.hashCode() ?: 0)
        result = 31 * result + (onValueChange?.hashCode() ?: 0)
        return result
    }

    companion object
}
