package unnamed

/**
 * A single-function interface (functional interface) that supplies a [Float] value on demand.
 */
fun interface FloatSource {
    /**
     * Called each time a value is needed; this interface enforces no range on the fraction.
     */
    fun getFraction(): Float
}
