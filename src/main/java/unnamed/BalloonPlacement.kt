package unnamed

import android.view.View
import com.skydoves.balloon.BalloonAlign
import com.skydoves.balloon.PlacementType

/**
 * The Balloon placement group
 *
 * @param anchor point
 * @param subAnchors alignment points, if any
 * @param align close to the anchor point
 * @param xOff distance to nudge aligned with anchor in the x-axis
 * @param yOff distance to nudge aligned with anchor in the y-axis
 * @param type better to align or fit the contents
 * @param width width of the balloon
 * @param height height of the balloon
 */
data class BalloonPlacement(
    val anchor: View,
    val subAnchors: List<View> = emptyList(),
    val align: BalloonAlign = BalloonAlign.TOP,
    val xOff: Int = 0,
    val yOff: Int = 0,
    val type: PlacementType = PlacementType.ALIGNMENT,
    private val width: Int = 0,
    private val height: Int = 0,
)
