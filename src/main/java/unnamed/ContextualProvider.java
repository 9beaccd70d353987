/*
 * Builds a MetricsCollector on each get() by resolving a Context and a MetricManager from their
 * providers and passing both to AppServiceModule.createMetricsCollector; a null result fails with
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import javax.inject.Provider;

public final class ContextualProvider implements Factory<MetricsCollector> {
  private final AppServiceModule module;

  private final Provider<Context> context;

  /**
   * Despite its name, this provider supplies the MetricManager, the second argument of
   * createMetricsCollector, not a Context.
   */
  private final Provider<MetricManager> contextProvider;

  public ContextualProvider(AppServiceModule module, Provider<Context> context,
      Provider<MetricManager> contextProvider) {
    this.module = module;
    this.context = context;
    this.contextProvider = contextProvider;
  }

  public static ContextualProvider create(AppServiceModule module, Provider<Context> context,
      Provider<MetricManager> contextProvider) {
    return new ContextualProvider(module, context, contextProvider);
  }

  public static MetricsCollector provideMetricsCollector(AppServiceModule instance, Context context,
      MetricManager metricManager) {
    return Preconditions.checkNotNullFromProvides(instance.createMetricsCollector(context, metricManager));
  }

  @Override
  public MetricsCollector get() {
    // The Context is resolved before the MetricManager, following Java's left-to-right argument
    // order.
    return provideMetricsCollector(module, context.get(), contextProvider.get());
  }
}
