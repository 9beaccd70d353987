/*
 * Executor that posts each runnable to a Handler bound to the given Looper, so the runnable runs
 * later on that looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
   private final Handler handler;

   public HandlerExecutor(Looper looper) {
      this.handler = new Handler(looper);
   }

   @Override
   public final void execute(Runnable runnable) {
      this.handler.post(runnable);
   }
}
