/*
 * Provides the event flow of a NavContainerBuilder as a MutableSharedFlow; get delegates to the
 * static provide, which passes the builder's flow through NullChecks.checkNotNull.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class RepositoryProviderFactory implements Factory<MutableSharedFlow<Object>> {
  private final NavContainerBuilder navContainerBuilder;

  public RepositoryProviderFactory(NavContainerBuilder navContainerBuilder) {
    this.navContainerBuilder = navContainerBuilder;
  }

  @Override
  public MutableSharedFlow<Object> get() {
    return provide(navContainerBuilder);
  }

  public static MutableSharedFlow<Object> provide(NavContainerBuilder navContainerBuilder) {
    return NullChecks.checkNotNull(navContainerBuilder.getEventFlow());
  }
}
