package unnamed;

import io.grpc.Status;

import java.util.concurrent.Executor;

/**
 * A stream is begun through start, which receives a handle, an executor and a listener.
 */
public abstract class StreamHandler {
    public abstract void start(Handle handle,
            Executor executor,
            Listener listener);

    /**
     * Handle passed to {@link #start}.
     */
    public abstract static class Handle {

    }

    /** Callbacks passed to {@link #start}. */
    public abstract static class Listener {

        public abstract void onHeaders(io.grpc.Metadata headerInfoHeaders);

        /**
         * @param status The {@link Status} passed to the listener.
         */
        public abstract void onClose(Status status);
    }

}
