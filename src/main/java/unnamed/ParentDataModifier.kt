package unnamed

import androidx.compose.ui.unit.Density

interface ParentDataModifier : BaseItemMarker {
    /**
     * Takes the parent data so far, possibly null, and returns the value to pass on.
     */
    fun Density.modifyParentData(parentData: Any?): Any?
}
