package unnamed

/**
 * A request to show the discussion thread of a page block; without a thread id, the block's
 * threads as a whole.
 */
data class ClassThread(val blockId: String?, val threadId: String? = null)
