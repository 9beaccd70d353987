/*
 * Counts the held latch down once each time onComplete fires, whatever the Task's outcome, so
 * threads waiting on the latch can proceed.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class CountDownCompleteListener implements OnCompleteListener {

  public final CountDownLatch latch;

  public CountDownCompleteListener(CountDownLatch latch) {
    this.latch = latch;
  }

  @Override
  public final void onComplete(Task task) {
    latch.countDown();
  }

}
