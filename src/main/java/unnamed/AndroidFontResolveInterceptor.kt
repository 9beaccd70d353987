package unnamed

import kotlin.ranges.coerceIn

/**
 * Adds the font weight adjustment to the font weight, clamped to [1, 1000].
 * An adjustment of 0 or Int.MAX_VALUE leaves the font weight unchanged.
 */

internal data class AndroidFontResolveInterceptor(
    private val fontWeightAdjustment: Int
) : TextStyleOverrides {
    override fun overrideFontWeight(fontWeight: FontWeight): FontWeight =
        if (fontWeightAdjustment == 0 || fontWeightAdjustment == Int.MAX_VALUE) {
            fontWeight
        } else {
            // Clamping happens after the addition, so weight 700 with adjustment 400 gives 1000,
            // not 1100.
            FontWeight((fontWeight.weight + fontWeightAdjustment).coerceIn(1, 1000))
        }
}
