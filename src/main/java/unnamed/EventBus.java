package unnamed;

import com.google.firebase.events.EventHandler;
import java.util.concurrent.Executor;

/** Event bus for handling events. */
public interface EventBus {
  /**
   * Subscribe to a specific type of event with an {@link Executor}.
   *
   * @param eventType {@link Class} of the event type to subscribe to.
   * @param executor {@link Executor} to execute handlers on.
   * @param subscriber {@link Subscriber} that will handle the event when it occurs.
   * @param <T> Type of the event.
   */
  <T> void subscribeOn(Class<T> eventType, Executor executor, EventHandler<? super T> subscriber);

  /**
   * Subscribe to a specific type of event.
   *
   * @param eventType {@link Class} of the event type to subscribe to.
   * @param subscriber {@link Subscriber} that will handle the event when it occurs.
   * @param <T> Type of the event.
   */
  <T> void subscribe(Class<T> eventType, EventHandler<? super T> subscriber);
}
