/*
 * Redeclares SimpleQueue.poll() without its throws clause, so callers need not handle Throwable.
 */
package unnamed;

import io.reactivex.rxjava3.operators.SimpleQueue;

public interface PollableQueue<T> extends SimpleQueue<T> {
  @Override
  T poll();
}
