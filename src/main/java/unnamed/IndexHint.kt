package unnamed

/**
 * If [key] is not null, return the index at which this provider holds [key],
 * checking [lastKnownIndex] first. If [key] is null or is not found, just return
 * [lastKnownIndex].
 */
fun LazyItemProvider.findIndexWithHint(key: Any?, lastKnownIndex: Int): Int {
    // An empty provider returns lastKnownIndex unchanged, so the result may lie past the end.
    return if (key == null || itemCount == 0) {
        // No key was specified or nothing in this list
        lastKnownIndex
    } else if (lastKnownIndex < itemCount && key == this.getKey(lastKnownIndex)) {
        // lastKnownIndex is valid and contains the target key
        lastKnownIndex
    } else {
        // A full key lookup runs only when the hint misses.
        val closestIndex = this.getIndexOfKey(key)

        if (closestIndex == -1) {
            // key was not found in the list
            lastKnownIndex
        } else {
            // we found the element!
            closestIndex
        }
    }
}
