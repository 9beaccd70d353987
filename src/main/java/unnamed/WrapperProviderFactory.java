/*
 * Builds a new SessionMetricsReporter on every get, wrapping the MetricReporter fetched from the
 * injected provider at that moment. The static provide constructs it directly, without a null
 * check.
 */
package unnamed;

import javax.inject.Provider;

public final class WrapperProviderFactory implements Factory<SessionMetricsReporter> {
  private final Provider<MetricReporter> provider;

  public WrapperProviderFactory(Provider<MetricReporter> provider) {
    this.provider = provider;
  }

  public static WrapperProviderFactory create(Provider<MetricReporter> provider) {
    return new WrapperProviderFactory(provider);
  }

  public static SessionMetricsReporter provide(MetricReporter reporter) {
    return new SessionMetricsReporter(reporter);
  }

  @Override
  public SessionMetricsReporter get() {
    return provide(provider.get());
  }
}
