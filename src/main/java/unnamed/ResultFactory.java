/*
 * Builds a Result by taking an Lt2 from its provider and passing it to ResultModule.provideResult.
 * Each get() call asks the provider again, and checkNotNullFromProvides throws if the module
 * returns null.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResultFactory implements Factory<Result> {
  private final ResultModule module;

  private final Provider<Lt2> dependencyProvider;

  public ResultFactory(ResultModule module, Provider<Lt2> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Result get() {
    return provideResult(module, dependencyProvider.get());
  }

  public static ResultFactory create(ResultModule module, Provider<Lt2> dependencyProvider) {
    return new ResultFactory(module, dependencyProvider);
  }

  public static Result provideResult(ResultModule instance, Lt2 dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideResult(dependency));
  }
}
