/*
 * Completes each subscriber once a delay has passed on the given scheduler. subscribeActual first
 * hands the observer a DelayDisposable, then schedules that same object as the timed task. The
 * scheduled task's Disposable is stored inside the DelayDisposable's atomic reference, so
 * disposing what the observer received cancels the pending timer.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.*;

/** Completes this Completable after a specified delay. */
public final class DelayedObservable extends ApiCall {
  final long delay;
  final TimeUnit unit;
  final Scheduler scheduler;

  public DelayedObservable(long delay, TimeUnit unit, Scheduler scheduler) {
    this.delay = delay;
    this.unit = unit;
    this.scheduler = scheduler;
  }

  @Override
  protected void subscribeActual(CompletableObserver observer) {
    DelayDisposable binary = new DelayDisposable(observer);
    // onSubscribe comes before scheduling so the observer holds a handle it can dispose before the
    // timer is even set up.
    observer.onSubscribe(binary);

    Disposable disposable2 = scheduler.scheduleDirect(binary, delay, unit);
    // If the observer already disposed during onSubscribe, DisposableHelper.replace finds the
    // disposed marker and disposes the new scheduled task instead of storing it.
    binary.replaceDisposable(disposable2);
  }

  /**
   * The atomic reference holds the scheduler's Disposable for the pending run, shared between the
   * scheduling thread and the observer's dispose call.
   */
  static final class DelayDisposable extends AtomicReference<Disposable>
      implements Disposable, Runnable {
    final CompletableObserver observer;

    DelayDisposable(CompletableObserver observer) {
      this.observer = observer;
    }

    @Override
    public void run() {
      observer.onComplete();
    }

    void replaceDisposable(Disposable disposable2) {
      DisposableHelper.replace(this, disposable2);
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }
  }
}
