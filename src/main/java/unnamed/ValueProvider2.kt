package unnamed

internal interface ValueProvider2 : BaseItemMarker {
    /**
     * The value may be null, so callers must handle its absence.
     */
    fun value(): Any?
}
