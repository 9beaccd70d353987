package unnamed

/**
 * A single-method contract; each implementer decides what reset restores.
 */
interface Resettable2 {
    fun reset()

    /** The name the course header's join-code tap calls it by. */
    fun go() = reset()
}
