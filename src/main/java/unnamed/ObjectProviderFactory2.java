package unnamed;

import dagger.internal.Preconditions;

public final class ObjectProviderFactory2 implements Provider2<MutableEventFlow<Object>> {
  @Override
  public MutableEventFlow<Object> get() {
    return provide(null);
  }

  /**
   * Rejects a null result from the module instead of returning it.
   */
  public static MutableEventFlow<Object> provide(EventFlowModule module) {
    return Preconditions.checkNotNullFromProvides(module.provide());
  }
}
