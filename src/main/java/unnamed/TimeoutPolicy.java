/*
 * Wraps another retry strategy and gives up once the next delay would carry the elapsed time to
 * the timeout or past it. A timeout of 0 means no limit.
 */
package unnamed;

public final class TimeoutPolicy implements RetryStrategy {

    private final long timeout;
    private final RetryStrategy delegate;

    public TimeoutPolicy(long timeout, RetryStrategy delegate) {
        ArgChecks.checkArgument(timeout >= 0, "Timeout must be non-negative.");
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }

    @Override
    public RetryStrategy.Decision execute(RetryStrategy.Attempt attempt) {
        RetryStrategy.Decision attemptDecision = delegate.execute(attempt);
        // The delegate is always consulted first. Example: timeout 1000, delay 200 and elapsed 850
        // give up, since 850 >= 800; elapsed 700 keeps the delegate's decision.
        if (getTimeout() > 0
                && (attempt.getElapsed() >= getTimeout() - attemptDecision.getDelay())) {
            return RetryStrategy.Decision.GIVE_UP;
        }
        return attemptDecision;
    }
}
