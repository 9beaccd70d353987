/*
 * Runs every task on the thread that schedules it. scheduleDirect runs the task at once, and
 * scheduleDelayed first puts the caller to sleep. Workers keep a priority queue ordered by due
 * time and then by arrival. The first schedule call on a worker drains the queue in a loop, while
 * tasks scheduled from inside a running task are only queued and run after it returns. Delayed
 * worker tasks sleep until they are due, holding the draining thread.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.*;

public final class TrampolineScheduler extends Scheduler {
    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    TrampolineScheduler() {
    }

    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Worker2 createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable r) {
        // The task runs before this returns, so the returned disposable has nothing left to
        // cancel.
        RxPlugins.onSchedule(r).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDelayed(Runnable r, long delayed, TimeUnit unit) {

        // Blocks the caller for the whole delay; on interrupt the task is skipped, the interrupt
        // flag is restored and the exception goes to the error hook.
        try {
            unit.sleep(delayed);
            RxPlugins.onSchedule(r).run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            RxPlugins.onError(ex);
        }

        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps a delayed worker task: once dequeued it sleeps until its due time, then runs the task
     * only if the worker is still not disposed.
     */
    static final class SleepingRunnable implements Runnable {
        private final Runnable delegate;
        private final TrampolineWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable delegate, TrampolineWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (!worker.disposed) {
                // Example: due at 5000 ms with now at 4800 sleeps 200 ms; a due time already past
                // runs at once.
                long timeLeft = execTime - worker.now(TimeUnit.MILLISECONDS);
                if (timeLeft > 0) {
                    try {
                        Thread.sleep(timeLeft);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        RxPlugins.onError(ex);

                        return;
                    }
                }

                // Checked again because the worker may be disposed during the sleep.
                if (!worker.disposed) {
                    delegate.run();
                }
            }
        }
    }

    /**
     * Queue entry ordered by due time, with the arrival count breaking ties so that entries due at
     * the same time run first-in, first-out.
     */
    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable runnable;
        final int count;
        final long execTime;

        /**
         * Set by the cancel disposable; a flagged entry that is still polled is skipped instead of
         * run.
         */
        volatile boolean disposed;

        TimedRunnable(Runnable runnable, Long execTime, int count) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            int result = NumberComparator.compareLongs(execTime, that.execTime);
            if (result == 0) {
                return NumberComparator.compareInts(count, that.count);
            }
            return result;
        }
    }

    static final class TrampolineWorker extends Worker2 implements Disposable {
        /**
         * Shared by the draining thread and every enqueuing thread; PriorityBlockingQueue allows
         * concurrent add, poll and remove.
         */
        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();

        /**
         * Counts pending enqueue signals. The caller that raises it from 0 becomes the drainer,
         * and other callers only add to the queue.
         */
        private final AtomicInteger wip = new AtomicInteger();

        /**
         * Rising sequence used as the tiebreaker in TimedRunnable ordering.
         */
        final AtomicInteger counter = new AtomicInteger();

        volatile boolean disposed;

        TrampolineWorker() {
        }

        @Override
        public Disposable schedule(final Runnable action) {
            return enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Example: now 1000 ms with a 2-second delay gives execTime 3000; the entry sorts by
            // 3000 and its wrapper sleeps until then.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());

            queue.add(timedRunnable);

            // Only the first caller drains the queue; nested calls just enqueue their task.
            if (wip.getAndIncrement() == 0) {
                // missed holds the signals already handled. Subtracting it when the queue looks
                // empty either ends the loop at zero or loops again for tasks added meanwhile.
                int missed = 1;
                for (; ; ) {
                    if (disposed) {
                        // Disposal drops every pending task.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }

                    if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
            }
            // Reached only when another call is already draining; the disposable flags the entry
            // and removes it from the queue so it does not run.
            return DisposableHooks.fromRunnable(new RemoveFromQueue(timedRunnable));
        }

        @Override
        public void dispose() {
            // Only sets the flag; a running task finishes, and the drain loop clears the queue on
            // its next pass.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        final class RemoveFromQueue implements Runnable {
            final TimedRunnable timedRunnable;

            RemoveFromQueue(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // Flags the entry before removing it, so an entry polled after this point is still
                // skipped if the removal loses the race.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }
}
