/*
 * Collects one ConnectionResult per API key and completes a task once every key has reported. The
 * constructor seeds a null result for each key, so the number of keys fixes how many reports are
 * awaited. If any report failed, the task fails with an AvailabilityException carrying all
 * results; otherwise it yields the message map.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;
import com.google.android.gms.common.api.*;

public final class ApiResultAggregator {
   private ArrayMap2 results = new ArrayMap2();
   private ArrayMap2 messages = new ArrayMap2();
   private TaskCompletionSource taskSource = new TaskCompletionSource();
   private int pendingCount;
   private boolean hasFailure;

   public ApiResultAggregator(Iterable<ApiKey> keys) {
      for (ApiKey key : keys) {
         this.results.put(key, null);
      }
      this.pendingCount = this.results.size();
   }

   public final Set getKeys() {
      return this.results.keySet();
   }

   // Completes the task once every pending key has reported a result.
   public final void onResult(ApiKey key, ConnectionResult result, String message) {
      this.results.put(key, result);
      this.messages.put(key, message);
      // The count drops on every call, so a key reported twice also counts twice.
      --this.pendingCount;
      if (!result.isSuccess()) {
         this.hasFailure = true;
      }

      if (this.pendingCount == 0) {
         if (this.hasFailure) {
            ArrayMap2 failedResults = this.results;
            AvailabilityException exception = new AvailabilityException(failedResults);
            this.taskSource.setException(exception);
         } else {
            this.taskSource.setResult(this.messages);
         }
      }
   }
}
