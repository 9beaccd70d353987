/*
 * Records gradient stops in insertion order, one position per key; adding a key again overwrites
 * its position.
 */
package unnamed

class GradientStopMap<T> {
    private val stopMap = linkedMapOf<T, Float>()

    fun T.addStop(position: Float) {
        stopMap[this] = position
    }

    fun getStops(): Map<T, Float> = stopMap
}
