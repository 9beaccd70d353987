package unnamed;

import dagger.internal.Preconditions;

public final class ProviderFactory implements Provider2<MutableEventFlow<Object>> {
  public static MutableEventFlow<Object> provide(FlowModule instance) {
    // The module's flow passes through checkNotNull before it is returned.
    return Preconditions.checkNotNull(instance.createFlow());
  }
}
