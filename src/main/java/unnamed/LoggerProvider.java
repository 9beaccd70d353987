package unnamed;

import io.opentelemetry.api.logs.*;

/**
 * A provider of {@link Logger3} values.
 */
public interface LoggerProvider {
  /**
   * Returns a {@link Logger3} instance.
   *
   * <p>Returns a no-op instance if the provider has not yet been configured with or supplied an
   * appropriate {@link Logger3} implementation.
   */
  default Logger3 get(String instrumentationScopeName) {
    // Builds with the builder's default settings; only the scope name is set.
    return loggerBuilder(instrumentationScopeName).build();
  }

  /**
   * Returns a {@link LoggerBuilder} instance.
   *
   * <p>Returns a no-op instance if the provider has not yet been configured with or supplied an
   * appropriate {@link LoggerBuilder} implementation.
   */
  LoggerBuilder loggerBuilder(String instrumentationScopeName);

  /** Returns a no-op implementation of {@link LoggerProvider}. */
  static LoggerProvider createDefaultProvider() {
    // The string must match the implementation's fully qualified class name. The compiler does not
    // check it, so moving or renaming that class goes unnoticed here.
    return ProviderLoader.loadIfAvailable(AppContext.getInstance(), "io.opentelemetry.api.incubator.logs.ExtendedDefaultLoggerProvider");
  }
}
