package unnamed

/**
 * Creates the node that draws an indication for the given interaction source.
 */
interface IndicationFactory : r21 {
    /**
     * Each call receives the interaction source whose state the indication reflects.
     */
    fun create(interactionSource: L51): Zh0
}
