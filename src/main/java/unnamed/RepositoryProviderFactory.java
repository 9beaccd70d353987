package unnamed;

public final class RepositoryProviderFactory implements Provider2<MutableEventFlow<Object>> {

  /**
   * Returns the builder's event flow after passing it through NullChecks.checkNotNull.
   */
  public static MutableEventFlow<Object> provide(NavContainerBuilder navContainerBuilder) {
    return NullChecks.checkNotNull(navContainerBuilder.getEventFlow());
  }
}
