/*
 * A callback that receives an amount of pixels as a Float.
 */
package unnamed

interface PixelsListener {
    fun onPixels(pixels: Float)
}
