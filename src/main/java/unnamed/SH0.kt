package unnamed

/**
 * ElevationAnimator maps this interaction to the focused elevation.
 */
class SH0 : K51
