/*
 * Holds a one-time outcome: success, failure with a cause, or cancellation, which is a failure
 * with no cause. The first call to succeed, fail or cancel fixes the outcome, and later calls
 * change nothing. Listeners added before completion run on the completing thread while the lock is
 * held. Listeners added afterwards run at once on the adding thread. allOf combines results
 * through such listeners, and await blocks on a latch that one of them releases.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Thread-safe result container that uses a lock and listener callbacks to notify dependent work. */
public final class SettableResult {
  /**
   * Shared instances are completed once at class load and then returned by succeeded and
   * cancelled.
   */
  private static final SettableResult SUCCEEDED = new SettableResult().succeed();
  private static final SettableResult CANCELLED = new SettableResult().cancel();
  /**
   * null means pending. false covers both fail and cancel, which differ only in whether failure is
   * null.
   */
  private Boolean success = null;
  private Throwable failure = null;
  private final List<Runnable> listeners = new ArrayList<>();
  private final Object lock = new Object();

  private SettableResult complete(Throwable cause) {
    synchronized (lock) {
      if (success == null) {
        success = false;
        this.failure = cause;
        for (Runnable runnable : listeners) {
          runnable.run();
        }
      }
    }
    return this;
  }

  private static void onDependencyDone(SettableResult dependency,
                                              AtomicBoolean anyFailed,
                                              AtomicReference firstFailure,
                                              AtomicInteger remaining,
                                              SettableResult result) {
    // A cancelled dependency also counts as failed, but it leaves no cause to record.
    if (!dependency.isSuccess()) {
      anyFailed.set(true);
      Throwable e = dependency.getFailure();
      if (e != null) {
        // compareAndSet keeps only the first non-null cause that any dependency reports.
        firstFailure.compareAndSet(null, e);
      }
    }
    // Example: three dependencies, one failing with X and one cancelled, bring the counter from 3
    // to 0, so the combined result fails with X. If the only non-successes were cancellations, it
    // fails with a null cause, which makes it look cancelled.
    if (remaining.decrementAndGet() == 0) {
      if (anyFailed.get()) {
        result.complete((Throwable) firstFailure.get());
      } else {
        result.succeed();
      }
    }
  }

  /**
   * Completes after all provided SettableResults are.
   */
  public static SettableResult allOf(Collection<SettableResult> collection) {
    // An empty collection yields the shared succeeded instance, without registering any listener.
    if (collection.isEmpty()) {
      return SettableResult.succeeded();
    }
    SettableResult result = new SettableResult();
    AtomicInteger remaining = new AtomicInteger(collection.size());
    AtomicBoolean anyFailed = new AtomicBoolean();
    AtomicReference firstFailure = new AtomicReference();
    for (SettableResult entry : collection) {
      SettableResult dep;
      (dep = entry).addListener(() -> onDependencyDone(dep, anyFailed, firstFailure, remaining, result));
    }
    return result;
  }

  /**
   * Creates a failed SettableResult.
   */
  public static SettableResult failed(Throwable e) {
    return new SettableResult().fail(e);
  }

  /**
   * Returns a shared instance; a completed result never changes, so it is safe to reuse.
   */
  public static SettableResult cancelled() {
    return CANCELLED;
  }

  public static SettableResult succeeded() {
    return SUCCEEDED;
  }

  public SettableResult cancel() {
    return complete(null);
  }

  public SettableResult fail(Throwable cause) {
    return complete(cause);
  }

  /**
   * Returns the failure cause, or null if there is none.
   */
  public Throwable getFailure() {
    synchronized (this.lock) {
      return this.failure;
    }
  }

  public boolean isDone() {
    synchronized (this.lock) {
      return this.success != null;
    }
  }

  public boolean isSuccess() {
    boolean result;
    synchronized (this.lock) {
      Boolean value = this.success;
      result = value != null && value;
    }
    return result;
  }

  public SettableResult await(long timeout, TimeUnit unit) {
    if (isDone()) {
      return this;
    }
    CountDownLatch latch = new CountDownLatch(1);
    addListener(latch::countDown);
    try {
      // Returns after the timeout even if the result is still pending, so callers must check
      // isDone. On interruption it restores the thread's interrupt flag and returns.
      latch.await(timeout, unit);
    } catch (InterruptedException ex) {
      Thread.currentThread().interrupt();
    }
    return this;
  }

  public SettableResult succeed() {
    synchronized (this.lock) {
      if (this.success == null) {
        this.success = true;
        for (Runnable runnable : this.listeners) {
          runnable.run();
        }
      }
    }
    return this;
  }

  public SettableResult addListener(Runnable runnable) {
    boolean done;
    synchronized (this.lock) {
      if (this.success != null) {
        done = true;
      } else {
        this.listeners.add(runnable);
        done = false;
      }
    }
    // A listener on an already completed result runs outside the lock, on the calling thread.
    if (done) {
      runnable.run();
    }
    return this;
  }
}
