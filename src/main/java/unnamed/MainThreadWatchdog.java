/*
 * Module whose handle() starts a MainThreadDispatch over the main Looper, a scheduler with one
 * thread, the binding's trace source and logger, and the listener list. Listeners take
 * StackTraceElement arrays. The list and the scheduler are created once per instance and shared by
 * every dispatch it starts.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MainThreadWatchdog implements Module {

  final List<ValueMapper<StackTraceElement[], Void>> listeners = new ArrayList<ValueMapper<StackTraceElement[], Void>>();
  Looper mainLooper;
  ScheduledExecutorService scheduler;

  public MainThreadWatchdog() {
    this.mainLooper = Looper.getMainLooper();
    this.scheduler = Executors.newScheduledThreadPool(1);
  }

  @Override
  public void handle(ApplicationBinding binding) {
    new MainThreadDispatch(
            listeners, mainLooper, scheduler, binding.getContext().getTraceSource(), binding.getLogger())
        .dispatch();
  }
}
