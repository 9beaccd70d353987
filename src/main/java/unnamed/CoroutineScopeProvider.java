/*
 * Produces a CoroutineScope by resolving an IoDispatcher and passing it to
 * CoroutineModule.provideCoroutineScope on each get(); nothing is stored between calls.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoroutineScopeProvider implements Factory<CoroutineScope> {
  private final CoroutineModule module;

  private final Provider<IoDispatcher> dependencyProvider;

  public CoroutineScopeProvider(CoroutineModule module, Provider<IoDispatcher> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static CoroutineScopeProvider create(CoroutineModule module,
      Provider<IoDispatcher> dependencyProvider) {
    return new CoroutineScopeProvider(module, dependencyProvider);
  }

  public static CoroutineScope provideCoroutineScope(CoroutineModule instance, IoDispatcher dispatcher) {
    // A null scope from the module is rejected here with NullPointerException instead of reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope(dispatcher));
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module, dependencyProvider.get());
  }
}
