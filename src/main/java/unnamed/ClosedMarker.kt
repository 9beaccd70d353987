package unnamed

/** A named marker object of the coroutine internals (NONE, PENDING, CLOSED, ...); shows its name. */
class ClosedMarker(private val name: String) {
    override fun toString(): String = "<$name>"
}
