package unnamed

/**
 * Screen pinning (lock task mode) for a proctored test.
 */
interface PinningManager {
    fun pin()
    fun unpin()
    fun isPinned(): Boolean
}
