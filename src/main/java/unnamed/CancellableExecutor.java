/*
 * Forwards each runnable to the delegate executor. The shared task is touched only when the
 * delegate throws a RuntimeException, and it is settled before that exception reaches the caller.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Delegates to another executor; if it rejects a runnable, the task is cancelled when
 * cancellation was requested, or else failed with the error, which is then rethrown.
 */
public final class CancellableExecutor implements Executor
{
    public final Executor delegate;
    public final CancellationToken cancellationToken;
    public final CancellationTokenSource cancellationSource;
    public final TaskCompletionSource taskSource;

    public CancellableExecutor(Executor executor, CancellationToken cancellationToken, CancellationTokenSource cancellationTokenSource, TaskCompletionSource taskCompletionSource)
    {
        delegate = executor;
        this.cancellationToken = cancellationToken;
        cancellationSource = cancellationTokenSource;
        taskSource = taskCompletionSource;
    }

    @Override
    public final void execute(Runnable runnable)
    {
        Executor executor = delegate;
        try
        {
            executor.execute(runnable);
            return;
        }
        catch (RuntimeException e)
        {
            // Cancellation takes priority over failure: when the token already reports a request,
            // only cancel() is called, so the task never records the rejection as its error.
            if (cancellationToken.isCancellationRequested())
            {
                cancellationSource.cancel();
            }
            else
            {
                taskSource.setException(e);
            }
            // Rethrown from both branches, so the code that submitted the runnable still sees the
            // rejection, whatever happened to the task.
            throw e;
        }
    }
}
