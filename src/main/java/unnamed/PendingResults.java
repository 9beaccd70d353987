package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.*;
import com.google.android.gms.common.api.internal.*;

/**
 * Utility methods that return already completed instances of {@link BasePendingResult}.
 */
public final class PendingResults {

  /**
   * Creates a pending result that is completed with the given result. The status of the result
   * must not be a success.
   */
  public static <R extends Result> PendingResult<R> immediatePendingResult(R result, ApiClient handler) {
    GmsPreconditions.checkNotNull(result, "Result must not be null");
    GmsPreconditions.checkArgument(!result.getStatus().isSuccess(), "Status code must not be SUCCESS");
    BasePendingResult<R> pendingResult = new ResultPendingResult<>(handler, result);
    pendingResult.setResult(result);
    return pendingResult;
  }

  /**
   * Creates a pending result that is completed with the given status.
   */
  public static PendingResult<Status> immediateStatusResult(Status status, ApiClient handler) {
    GmsPreconditions.checkNotNull(status, "Result must not be null");
    BasePendingResult<Status> pendingResult = new StatusPendingResult(handler);
    pendingResult.setResult(status);
    return pendingResult;
  }
}
