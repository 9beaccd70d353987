/*
 * Dagger-style factory that builds a SuspendingStartable by passing a TreeStatusSyncer from the
 * provider through the module's wrapFeature.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentProvider implements Factory<SuspendingStartable> {
  private final CombinedStatesStore module;

  private final Provider<TreeStatusSyncer> provider;

  public ComponentProvider(CombinedStatesStore module, Provider<TreeStatusSyncer> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ComponentProvider of(CombinedStatesStore module,
      Provider<TreeStatusSyncer> provider) {
    return new ComponentProvider(module, provider);
  }

  public static SuspendingStartable provide(CombinedStatesStore module, TreeStatusSyncer instance) {
    // A null from wrapFeature throws here, so a factory never returns null.
    return Preconditions.checkNotNull(module.wrapFeature(instance));
  }

  @Override
  public SuspendingStartable get() {
    // Each call fetches a fresh instance from the provider and wraps it again.
    return provide(module, provider.get());
  }
}
