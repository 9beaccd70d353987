/*
 * Routes a result callback by its Status: success goes to onSuccess, any other status to
 * onFailure. Only failed results are released afterwards, and only when they are Releasable.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.*;

public abstract class StatusResultCallback<R extends Result> implements ResultCallback<R> {
  public abstract void onSuccess(R result);

  public abstract void onFailure(Status status);

  @Override
  public final void onResult(R result) {
    Status status = result.getStatus();
    if (status.isSuccess()) {
      onSuccess(result);
      return;
    }
    onFailure(status);
    if (result instanceof Releasable) {
      try {
        ((Releasable) result).release();
      } catch (RuntimeException runtimeException) {
        io.sentry.android.core.SentryLogcatAdapter.w(
            "ResultCallbacks",
            "Unable to release " + result,
            runtimeException);
      }
    }
  }
}
