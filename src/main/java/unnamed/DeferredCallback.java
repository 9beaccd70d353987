/*
 * Wraps a Firestore listener so each event is re-posted to the executor. The cancelled flag is
 * checked when the task runs, not when it is queued, so events already queued when cancel() is
 * called are dropped too.
 */
package unnamed;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.concurrent.Executor;

/**
 * Dispatches callbacks to the delegate on the executor; once cancelled, callbacks that run
 * afterwards are dropped.
 */
public class DeferredCallback<T> implements EventListener<T> {

  private final Executor executor;
  private final EventListener<T> delegate;
  /**
   * Volatile so a cancel() on one thread is seen by the executor's thread.
   */
  private volatile boolean cancelled = false;

  public DeferredCallback(Executor executor, EventListener<T> delegate) {
    this.executor = executor;
    this.delegate = delegate;
  }

  private void deliverIfActive(T result, FirebaseFirestoreException error) {
    if (!cancelled) {
      delegate.onEvent(result, error);
    }
  }

  @Override
  public void onEvent(T result, FirebaseFirestoreException error) {
    executor.execute(() -> deliverIfActive(result, error));
  }

  public void cancel() {
    cancelled = true;
  }
}
