/*
 * Uses one fixed font scale to multiply sp and divide dp.
 */
package unnamed

internal data class LinearFontScaleConverter(
  private val fontScale: Float
) : DensityConverter {

  override fun dpToPx(dp: Float) = dp / fontScale

  override fun spToPx(sp: Float) = sp * fontScale
}
