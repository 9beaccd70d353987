package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class RepositoryProviderFactory implements Factory<MutableSharedFlow<Object>> {

  /**
   * Returns the builder's event flow after passing it through NullChecks.checkNotNull.
   */
  public static MutableSharedFlow<Object> provide(NavContainerBuilder navContainerBuilder) {
    return NullChecks.checkNotNull(navContainerBuilder.getEventFlow());
  }
}
