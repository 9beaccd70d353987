package unnamed

/**
 * An [IllegalStateException] that holds only its message.
 */
class StateMessageException(
    override val message: String?
) : IllegalStateException()
