package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of a cancellable task. Clients may subscribe to this task and act on completion or
 * cancellation. The task itself completes its work in onComplete()
 */
public class CancellableTask implements Cancellable, Runnable {

    private boolean completed = false;
    private boolean scheduled = false;
    private boolean cancelled = false;
    private final List<CancellableTask> dependents = new ArrayList<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private final Handler handler;

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            // onComplete and the listeners run while holding this lock, so they must not wait on a
            // thread that needs it.
            synchronized (CancellableTask.this) {
                // Skips completion when cancel() took the lock first.
                if (isFinished()) {
                    return;
                }
                onComplete();
                // Set only after onComplete returns; if it throws, listeners never run and the
                // task stays unfinished.
                completed = true;
                for (Iterator<Runnable> iterator = listeners.iterator(); iterator.hasNext();) {
                    Runnable runnable = iterator.next();
                    runnable.run();
                }
                dependents.clear();
                listeners.clear();
            }
        }
    };

    /**
     * Called on the handler thread when the task completes.
     */
    protected void onComplete() {}

    /**
     * Called on cancellable.cancel in the handler thread.
     */
    protected void onCancelled() {}

    /**
     * Creates a Cancellable Task on the current thread's looper, or the main looper if there is none.
     */
    public CancellableTask() {
        this(null);
    }

    /**
     * Creates a Cancellable Task onto the given looper.
     *
     * @param looper Optional looper to handle task complete or cancelled callbacks.
     *               If null, the current thread's looper is used, or the main looper if there is none.
     */
    public CancellableTask(Looper looper) {
        if (looper != null) {
            handler = new Handler(looper);
        } else {
            Looper myLooper = Looper.myLooper();
            if (myLooper != null) {
                handler = new Handler(myLooper);
            } else {
                handler = new Handler(Looper.getMainLooper());
            }
        }
    }

    @Override
    public final void cancel() {
        cancel(false);
    }

    public final boolean cancel(boolean b) {
        synchronized (this) {
            // Completion and cancellation share this lock, so at most one of them takes effect.
            if (isFinished()) {
                return false;
            }

            cancelled = true;
            handler.removeCallbacks(completionTask);
            // onCancelled is posted, so it runs later on the handler thread, not inside cancel().
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onCancelled();
                }
            });

            for (CancellableTask cancellable : dependents) {
                cancellable.cancel(b);
            }

            dependents.clear();
            listeners.clear();
            return true;
        }
    }

    /**
     * Returns true if task is either completed or cancelled
     */
    public final boolean isFinished() {
        synchronized (this) {
            return completed || cancelled;
        }
    }

    @Override
    public final void run() {
        synchronized (this) {
            // scheduled is never reset, so only the first run() posts completion; later calls do
            // nothing.
            if (isFinished() || scheduled) {
                return;
            }

            scheduled = true;
            // Completion is always asynchronous, even when run() is called on the handler's own
            // thread.
            handler.post(completionTask);
        }
    }
}
