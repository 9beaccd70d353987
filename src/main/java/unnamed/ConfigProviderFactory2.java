package unnamed;

public final class ConfigProviderFactory2 implements Provider2<MutableEventFlow<Object>> {

  /**
   * Returns the builder's event flow after passing it through NullChecks.checkNotNull.
   */
  public static MutableEventFlow<Object> provide(ResourceBuilder resourceBuilder) {
    return NullChecks.checkNotNull(resourceBuilder.getEventFlow());
  }
}
