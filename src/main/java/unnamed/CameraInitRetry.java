/*
 * Retry policies for camera initialisation. CameraInitRetry wraps an inner strategy in a
 * TimeoutPolicy with the given timeout; the inner strategy dismisses attempts whose status is 1
 * and otherwise answers IGNORE. CameraInitRetryWithCause builds a CameraInitRetry and, whenever
 * that says not to retry, inspects the failure cause to choose between COMPLETE and DISMISS. copy
 * on each class returns a new policy of the same class with the new timeout.
 */
package unnamed;

public final class CameraInitRetry implements RetryPolicy {
    private final RetryStrategy delegate;

    public CameraInitRetry(final long timeout) {
        this.delegate = new TimeoutPolicy(timeout, new RetryStrategy() {
            @Override
            public Decision decide(final Attempt attempt) {
                // Status 1 ends retrying at once with DISMISS; any other status is left as IGNORE.
                if (attempt.getStatus() == 1) {
                    return Decision.DISMISS;
                }

                return Decision.IGNORE;
            }

            @Override
            public long getTimeout() {
                return timeout;
            }
        });
    }

    @Override
    public long getTimeout() {
        return this.delegate.getTimeout();
    }

    @Override
    public Decision decide(final Attempt attempt) {
        return this.delegate.decide(attempt);
    }

    @Override
    public RetryStrategy copy(final long timeout) {
        return new CameraInitRetry(timeout);
    }

    public static final class CameraInitRetryWithCause implements RetryPolicy {
        private final RetryStrategy delegate;

        public CameraInitRetryWithCause(final long timeout) {
            this.delegate = new CameraInitRetry(timeout);
        }

        @Override
        public long getTimeout() {
            return delegate.getTimeout();
        }

        @Override
        public Decision decide(Attempt attempt) {
            // Any decision that does not call for a retry leads to the cause check below;
            // decisions that do are collapsed to IGNORE.
            if (!delegate.decide(attempt).shouldRetry()) {
                final Throwable throwable = attempt.getCause();
                if (throwable instanceof CameraException.CameraInitException) {
                    // The warning is logged for every CameraInitException at this point, including
                    // ones that then fall through to DISMISS.
                    LogHelper.error("CameraX", "The device might underreport the amount of the cameras. Finish the initialize task since we are already reaching the maximum number of retries.");
                    // If the exception still reports at least one camera, initialisation finishes
                    // with COMPLETE; a count of 0, or any other cause, gives DISMISS.
                    if (((CameraException.CameraInitException) throwable).getCameraCount() > 0) {
                        return Decision.COMPLETE;
                    }
                }

                return Decision.DISMISS;
            }

            return Decision.IGNORE;
        }

        @Override
        public RetryStrategy copy(final long timeout) {
            return new CameraInitRetryWithCause(timeout);
        }
    }
}
