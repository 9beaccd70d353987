package unnamed

/**
 * A single-method contract; each implementer decides what reset restores.
 */
interface Resettable2 {
    fun reset()
}
