/*
 * Declares suspending storage for StoredItem entries looked up by string key, plus a metadata
 * save; replace removes the item's key before inserting it, so an exception thrown by the removal
 * means the insert never runs.
 */
package unnamed

internal interface ItemStore {
    suspend fun replace(item: StoredItem) = replaceItem(item)

    suspend fun findItem(key: String): StoredItem?

    suspend fun saveMetadata(
        appVersion: String,
        sdkVersion: String,
        timestamp: Long,
    )

    suspend fun insertItem(item: StoredItem)

    suspend fun removeItem(key: String)
}

private suspend fun ItemStore.replaceItem(item: StoredItem) {
    this.removeItem(item.key)
    this.insertItem(item)
}
