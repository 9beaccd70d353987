package unnamed

import androidx.compose.ui.geometry.Rect

/**
 * Represents hinge information.
 *
 * @property bounds The bounding rectangle of the hinge
 * @property isFlat Whether the hinge is in a flat posture
 * @property isVertical Whether the hinge is vertical
 * @property isSeparating Whether the hinge is separating
 * @property isOccluding Whether the hinge is occluding
 */
data class HingeInfo(
    val bounds: Rect,
    val isFlat: Boolean,
    val isVertical: Boolean,
    val isSeparating: Boolean,
    val isOccluding: Boolean
)
