package unnamed

/**
 * Reads back the session the app stored, if any (the launcher sends a logged-in student on to the
 * lobby with it); recall and get are the two call forms of its callers.
 */
interface SessionRecaller<T> {
    fun recall(): T?

    fun get(): T? = recall()
}
