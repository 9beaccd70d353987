/*
 * Builds a SuspendingStartable by taking a NodeMapCollector from the provider and passing it to
 * the module's createStartable. A null result throws NullPointerException. The create method and
 * the constructor only store the module and provider for later get calls.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NodeModule_CreateStartableFactory implements Factory<SuspendingStartable> {
  private final NodeModule module;

  private final Provider<NodeMapCollector> provider;

  public NodeModule_CreateStartableFactory(NodeModule module,
      Provider<NodeMapCollector> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SuspendingStartable get() {
    // Calls provider.get on every invocation; nothing is cached in this class.
    return provide(module, provider.get());
  }

  public static NodeModule_CreateStartableFactory create(NodeModule module,
      Provider<NodeMapCollector> provider) {
    return new NodeModule_CreateStartableFactory(module, provider);
  }

  public static SuspendingStartable provide(NodeModule instance, NodeMapCollector provider) {
    return Preconditions.checkNotNull(instance.createStartable(provider));
  }
}
