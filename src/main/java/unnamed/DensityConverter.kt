/*
 * Declares how density-independent and scale-independent sizes are converted into pixel values.
 */
package unnamed

interface DensityConverter {
    fun dpToPx(dp: Float): Float

    fun spToPx(sp: Float): Float
}
