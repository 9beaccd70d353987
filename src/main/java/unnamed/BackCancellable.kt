package unnamed

/**
 * Something that can be cancelled.
 */
public interface Cancellable {
    /**
     * Cancels this operation.
     */
    public fun cancel()
}
