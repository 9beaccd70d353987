/*
 * Operator from T to T that stores an upstream source with a buffer size, an error-delay flag, an
 * eager-subscribe flag and a scheduler, all set once in the constructor.
 */
package unnamed;

import io.reactivex.Scheduler;

public final class BufferedOperator<T> extends UpstreamOperator<T, T> {
    final int bufferSize;

    final boolean delayErrors;

    final boolean eagerSubscribe;

    final Scheduler scheduler;

    public BufferedOperator(Upstream<T> source, int size, boolean delayError, boolean eagerSubscribe, Scheduler scheduler) {
        super(source);
        this.bufferSize = size;
        this.delayErrors = delayError;
        this.eagerSubscribe = eagerSubscribe;
        this.scheduler = scheduler;
    }
}
