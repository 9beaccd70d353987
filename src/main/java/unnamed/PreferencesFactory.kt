package unnamed

/**
 * Builds a preference with no data
 *
 * @return the preference with no data
 */
internal fun createEmpty(): Preferences {
    return MutableOptions(empty = true)
}

/**
 * Builds preferences with data
 *
 * @return the built preferences
 */
internal fun createMutable(vararg pairs: Preferences.Entry<*>): MutableOptions {
    // Marked non-empty even when no pairs are passed.
    val result = MutableOptions(empty = false)
    result.putAll(*pairs)
    return result
}
