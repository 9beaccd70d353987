package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;
import com.google.android.gms.common.api.*;

public final class ApiResultAggregator {
   private ArrayMap2 results;
   private ArrayMap2 messages;
   private TaskCompletionSource taskSource;
   private int pendingCount;
   private boolean hasFailure;

   public final Set getKeys() {
      return this.results.keySet();
   }

   // Completes the task once every pending key has reported a result.
   public final void onResult(ApiKey key, ConnectionResult result, String message) {
      this.results.put(key, result);
      this.messages.put(key, message);
      // Each key must report once. A repeat makes the count miss zero, and the task then never
      // completes.
      --this.pendingCount;
      if (!result.isSuccess()) {
         this.hasFailure = true;
      }

      if (this.pendingCount == 0) {
         // One failure fails the whole task with every result, successes included.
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
