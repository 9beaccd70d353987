/*
 * Builds a future whose value comes from applying an async function to another future's result.
 * run() expects the input to be finished, applies the function, then completes this future from
 * the future the function returns through a listener on the background executor. Cancelling this
 * future cancels the input and the function's future too, and a one-slot queue hands the cancel's
 * interrupt flag to run() for a function result that appears after cancellation.
 */
package unnamed;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import androidx.camera.core.impl.utils.futures.*;
import com.google.common.util.concurrent.AbstractFuture;

class TransformFuture<I, O> extends AbstractFuture<O> implements Runnable {
    private AsyncFunction<? super I, ? extends O> function;
    private ResultFuture<? extends I> inputFuture;
    /**
     * volatile since run() writes it while cancel() and get() read it on other threads; null
     * before run() sets it and after the result is passed on.
     */
    volatile ResultFuture<? extends O> resultFuture;
    /**
     * Holds the mayInterruptIfRunning flag from cancel() so run() can apply it to a result future
     * created after cancellation.
     */
    private final BlockingQueue<Boolean> cancelSignal = new LinkedBlockingQueue<>(1);
    // Released once run() has finished, so get() can wait for resultFuture to be assigned.
    private final CountDownLatch latch = new CountDownLatch(1);

    TransformFuture(AsyncFunction<? super I, ? extends O> function, ResultFuture<? extends I> inputFuture) {
        this.function = NullChecks.requireNonNull(function);
        this.inputFuture = NullChecks.requireNonNull(inputFuture);
    }

    private void cancelFuture(Future<?> future, boolean mayInterruptIfRunning) {
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }

    }

    /**
     * Retries the put across interrupts and re-sets the interrupt flag afterwards; super.cancel
     * succeeds only once, so the one-slot queue gets at most one value from cancel().
     */
    private <E> void putUninterruptibly(BlockingQueue<E> queue, E value) {
        boolean interrupted = false;

        try {
            while(true) {
                try {
                    queue.put(value);
                    return;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }

        }
    }

    /**
     * Blocks until cancel() has queued its flag, retrying across interrupts the same way.
     */
    private <E> E takeUninterruptibly(BlockingQueue<E> queue) {
        boolean interrupted = false;

        Object value;
        try {
            while(true) {
                try {
                    value = queue.take();
                } catch (InterruptedException e) {
                    interrupted = true;
                    continue;
                }

                return (E) value;
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }

        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!super.cancel(mayInterruptIfRunning)) {
            return false;
        } else {
            // Queued before cancelling the other futures so a run() that already sees
            // isCancelled() can take the flag.
            this.putUninterruptibly(this.cancelSignal, mayInterruptIfRunning);
            this.cancelFuture(this.inputFuture, mayInterruptIfRunning);
            this.cancelFuture(this.resultFuture, mayInterruptIfRunning);
            return true;
        }
    }

    @Override
    public O get() throws InterruptedException, ExecutionException {
        // Waiting on the input, the latch and the function's future in turn lets their failures
        // surface from those calls before super.get().
        if (!this.isDone()) {
            ResultFuture<? extends I> inputFuture = this.inputFuture;
            if (inputFuture != null) {
                inputFuture.get();
            }

            this.latch.await();
            ResultFuture<? extends O> resultFuture = this.resultFuture;
            if (resultFuture != null) {
                resultFuture.get();
            }
        }

        return super.get();
    }

    @Override
    public void run() {
        try {
            I input;
            try {
                input = Futures.getDone(this.inputFuture);
            } catch (CancellationException e) {
                this.cancel(false);
                return;
            } catch (ExecutionException e) {
                this.setException(e.getCause());
                return;
            }

            // A throw here reaches the catch blocks below, which unwrap
            // UndeclaredThrowableException to its cause.
            final ResultFuture<? extends O> next = this.function.apply(input);
            this.resultFuture = next;
            // cancel() may succeed while the function runs; the new future is then cancelled with
            // cancel()'s flag, waiting if cancel() has not queued it yet.
            if (this.isCancelled()) {
                next.cancel(this.takeUninterruptibly(this.cancelSignal));
                this.resultFuture = null;
                return;
            }

            Runnable listener = new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            TransformFuture.this.set(Futures.getDone(next));
                        } catch (CancellationException e) {
                            TransformFuture.this.cancel(false);
                        } catch (ExecutionException e) {
                            TransformFuture.this.setException(e.getCause());
                            return;
                        }
                    } finally {
                        // Dropped once the value, cancellation or failure has been passed on.
                        TransformFuture.this.resultFuture = null;
                    }

                }
            };
            next.addListener(listener, ThreadPools.backgroundExecutor());
        } catch (UndeclaredThrowableException e) {
            this.setException(e.getCause());
        } catch (Exception e) {
            this.setException(e);
        } catch (Error e) {
            this.setException(e);
        } finally {
            // Runs on every exit from run(), early returns included, so the latch is released for
            // get() and the function and input are let go.
            this.function = null;
            this.inputFuture = null;
            this.latch.countDown();
        }

    }

    @Override
    public O get(long timeout, TimeUnit unit) throws TimeoutException, ExecutionException, InterruptedException {
        // The timeout becomes nanoseconds and the time spent on each wait is subtracted, with
        // deadline holding each start time; e.g. 100 ms with 30 ms on the input leaves 70 ms for
        // the latch and what is left after that for resultFuture.
        if (!this.isDone()) {
            long deadline = 0L;
            if (unit != TimeUnit.NANOSECONDS) {
                timeout = TimeUnit.NANOSECONDS.convert(timeout, unit);
                unit = TimeUnit.NANOSECONDS;
            }

            ResultFuture<? extends I> inputFuture = this.inputFuture;
            if (inputFuture != null) {
                deadline = System.nanoTime();
                inputFuture.get(timeout, unit);
                timeout -= Math.max(0L, System.nanoTime() - deadline);
            }

            deadline = System.nanoTime();
            if (!this.latch.await(timeout, unit)) {
                throw new TimeoutException();
            }

            timeout -= Math.max(0L, System.nanoTime() - deadline);
            ResultFuture<? extends O> resultFuture = this.resultFuture;
            if (resultFuture != null) {
                resultFuture.get(timeout, unit);
            }
        }

        return super.get(timeout, unit);
    }
}
