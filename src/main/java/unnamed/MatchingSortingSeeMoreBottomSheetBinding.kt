/*
 * Wraps the inflated see-more bottom sheet in typed view references: inflate builds the view tree
 * and passes it to bind, which looks up the close button, items container and Flow by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Typed views of layout matching_sorting_see_more_bottom_sheet: the close button and the container
 * whose Flow lays out the rendered items.
 */
class MatchingSortingSeeMoreBottomSheetBinding private constructor(
    val root: View,
    val closeButton: Button,
    val itemsContainer: ConstraintLayout,
    val flow: Flow,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MatchingSortingSeeMoreBottomSheetBinding {
            // The root is inflated unattached so the parent supplies its layout params; it is
            // added by hand only when asked, and a null parent leaves it detached.
            val root = inflater.inflate(R.layout.matching_sorting_see_more_bottom_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each lookup is asserted non-null, so a layout missing any of the three ids throws here.
         */
        @JvmStatic
        fun bind(root: View) = MatchingSortingSeeMoreBottomSheetBinding(
            root,
            root.findViewById<Button>(R.id.closeButton)!!,
            root.findViewById<ConstraintLayout>(R.id.itemsContainer)!!,
            root.findViewById<Flow>(R.id.flow)!!,
        )
    }
}
