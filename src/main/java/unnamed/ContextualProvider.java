package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

/**
 * Each get() resolves the Context and the MetricManager again before asking the module for a
 * collector.
 */
public final class ContextualProvider implements Provider2<MetricsCollector> {
  private final AppServiceModule module;

  private final Provider3<Context> context;

  /**
   * Despite its name, contextProvider supplies the MetricManager; context supplies the Context.
   */
  private final Provider3<MetricManager> contextProvider;

  public ContextualProvider(AppServiceModule module, Provider3<Context> context,
      Provider3<MetricManager> contextProvider) {
    this.module = module;
    this.context = context;
    this.contextProvider = contextProvider;
  }

  public static ContextualProvider create(AppServiceModule module, Provider3<Context> context,
      Provider3<MetricManager> contextProvider) {
    return new ContextualProvider(module, context, contextProvider);
  }

  public static MetricsCollector provideMetricsCollector(AppServiceModule instance, Context context,
      MetricManager metricManager) {
    return Preconditions.checkNotNullFromProvides(instance.createMetricsCollector(context, metricManager));
  }

  @Override
  public MetricsCollector get() {
    return provideMetricsCollector(module, context.get(), contextProvider.get());
  }
}
