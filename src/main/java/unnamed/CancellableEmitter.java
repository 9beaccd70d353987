package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Adds two methods to FlowCollector: a retry decision taken from the error alone, and registration
 * of a Cancellable.
 */
public interface CancellableEmitter<T> extends FlowCollector<T> {
  boolean shouldRetry(Throwable error);

  void onEvent(Cancellable callback);
}
