package unnamed

/**
 * Something that can be cancelled.
 */
public interface BackCancellable {
    /**
     * Cancels this operation.
     */
    public fun cancel()
}
