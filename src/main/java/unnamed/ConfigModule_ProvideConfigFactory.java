/*
 * Exposes the module's config through a static call that checks the result with ProvisionChecks.
 */
package unnamed;

public final class ConfigModule_ProvideConfigFactory implements Factory<AppConfig> {
  public static AppConfig provide(ConfigModule config) {
    return ProvisionChecks.checkNotNull(config.provideConfig());
  }
}
