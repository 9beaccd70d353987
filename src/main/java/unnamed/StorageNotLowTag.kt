/*
 * Holds a WorkManager log tag, built once with the library's prefix.
 */
package unnamed

internal val STORAGE_NOT_LOW_TAG: String = androidx.work.Logger.tagWithPrefix("StorageNotLowTracker")
