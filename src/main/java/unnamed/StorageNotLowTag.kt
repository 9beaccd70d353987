package unnamed

/**
 * Built once, when this file's class first loads, through Logger2.tagWithPrefix.
 */
internal val TAG: String = Logger2.tagWithPrefix("StorageNotLowTracker")
