package unnamed

import androidx.compose.foundation.interaction.Interaction

/**
 * ElevationAnimator maps this interaction to the focused elevation.
 */
class SH0 : Interaction
