package unnamed;

import dagger.internal.Preconditions;

public final class ComponentProvider implements Provider2<SuspendingStartable> {
  private final CombinedStatesStore module;

  private final Provider3<TreeStatusSyncer> provider;

  public ComponentProvider(CombinedStatesStore module, Provider3<TreeStatusSyncer> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ComponentProvider of(CombinedStatesStore module,
      Provider3<TreeStatusSyncer> provider) {
    return new ComponentProvider(module, provider);
  }

  public static SuspendingStartable provide(CombinedStatesStore module, TreeStatusSyncer instance) {
    return Preconditions.checkNotNull(module.wrapFeature(instance));
  }

  @Override
  public SuspendingStartable get() {
    return provide(module, provider.get());
  }
}
