package unnamed;

/**
 * Allows asynchronous tasks to be cancelled.
 */
public interface Cancellable {

    /**
     * Attempt to cancel the asynchronous operation.
     *
     * @throws Exception in the event the operation could not be cancelled.
     */
    void cancel() throws Exception;
}
