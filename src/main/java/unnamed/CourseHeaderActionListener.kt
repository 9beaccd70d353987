package unnamed

/**
 * A single-method contract; each implementer decides what reset restores.
 */
interface CourseHeaderActionListener {
    fun reset()

    /** The name the course header's join-code tap calls it by. */
    fun go() = reset()
}
