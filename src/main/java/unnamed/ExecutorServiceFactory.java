/*
 * Supplies a ScheduledExecutorService read from a CombinedStatesStore on each get call. The
 * constructor and create only capture the store, so the scheduler is looked up lazily.
 * provideExecutor throws a NullPointerException when the store has no scheduler.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorServiceFactory implements Factory<ScheduledExecutorService> {
  private final CombinedStatesStore store;

  public ExecutorServiceFactory(CombinedStatesStore store) {
    this.store = store;
  }

  public static ExecutorServiceFactory create(CombinedStatesStore store) {
    return new ExecutorServiceFactory(store);
  }

  /** Takes the scheduler from the store and checks that it is not null. */
  public static ScheduledExecutorService provideExecutor(CombinedStatesStore store) {
    return Preconditions.checkNotNullFromProvides(store.getScheduler());
  }

  @Override
  public ScheduledExecutorService get() {
    return provideExecutor(store);
  }
}
