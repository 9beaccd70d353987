/*
 * Keyed item carrying a foreground flag and an optional index.
 */
package unnamed

class ForegroundItem(
    val isForeground: Boolean,
    val index: Int?
) : KeyedItem
