package unnamed

interface BaseScreenCloseable:BaseItemMarker {

    /**
     * Takes no arguments and returns nothing, so callers get no outcome.
     */
    fun dismiss()
}
