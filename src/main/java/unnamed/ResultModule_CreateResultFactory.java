/*
 * Creates a Result through the ResultModule's createResult with the given scheduler, and throws
 * NullPointerException on a null result.
 */
package unnamed;

import io.reactivex.Scheduler;
import dagger.internal.Preconditions;

public final class ResultModule_CreateResultFactory implements Factory<Result> {
  public static Result provide(ResultModule instance, Scheduler effectScheduler) {
    return Preconditions.checkNotNull(instance.createResult(effectScheduler));
  }
}
