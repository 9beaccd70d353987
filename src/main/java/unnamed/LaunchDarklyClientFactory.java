/*
 * Creates a LaunchDarklyClient on each get(), resolving the application, context builder and
 * coroutine context from their providers while handing the MetricManager provider to the client
 * unresolved. create() and the constructor only store providers. newClient holds the actual
 * construction and can be called directly with resolved values.
 */
package unnamed;

import android.app.Application;

import com.belrelor.android.app.repository.features.launchdarkly.LaunchDarklyContextBuilder;

import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class LaunchDarklyClientFactory implements Factory<LaunchDarklyClient> {
  private final Provider<Application> application;
  private final Provider<LaunchDarklyContextBuilder> contextBuilder;
  /**
   * Kept as a Provider and passed through as one, unlike the other three, which get() resolves
   * first.
   */
  private final Provider<MetricManager> metricManagerProvider;
  private final Provider<CoroutineContext> coroutineContext;

  public LaunchDarklyClientFactory(
      Provider<Application> application,
      Provider<LaunchDarklyContextBuilder> contextBuilder,
      Provider<MetricManager> metricManagerProvider,
      Provider<CoroutineContext> coroutineContext) {
    this.application = application;
    this.contextBuilder = contextBuilder;
    this.metricManagerProvider = metricManagerProvider;
    this.coroutineContext = coroutineContext;
  }

  public static LaunchDarklyClientFactory create(Provider<Application> application,
      Provider<LaunchDarklyContextBuilder> contextBuilder,
      Provider<MetricManager> metricManagerProvider,
      Provider<CoroutineContext> coroutineContext) {
    return new LaunchDarklyClientFactory(application, contextBuilder, metricManagerProvider, coroutineContext);
  }

  public static LaunchDarklyClient newClient(
      Application application,
      LaunchDarklyContextBuilder contextBuilder,
      Provider<MetricManager> metricManagerProvider,
      CoroutineContext coroutineContext) {
    return new LaunchDarklyClient(application,contextBuilder,metricManagerProvider,coroutineContext);
  }

  @Override
  public LaunchDarklyClient get() {
    // Nothing is cached: each call resolves three providers left to right and builds a new client.
    return newClient(application.get(), contextBuilder.get(), metricManagerProvider, coroutineContext.get());
  }
}
