package unnamed

class ObserverHolder(observer: Observer? = null, private val root: Boolean = false) {
    // The observer is not retained: reads always give null and writes are ignored.
    var observer: Observer?
        get() = null
        set(value) {}

    /**
     * Returns the flag given at construction, which defaults to false and never changes.
     */
    fun getRoot(): Boolean = root
}
