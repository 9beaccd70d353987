package unnamed

import androidx.compose.foundation.interaction.Interaction as K51

/**
 * ElevationAnimator maps this interaction to the focused elevation.
 */
class SH0 : K51
