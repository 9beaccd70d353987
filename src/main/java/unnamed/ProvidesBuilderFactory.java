/*
 * Takes an ApiClient.Builder from one provider and a ConverterConfig from another, and passes both
 * to the module's configureBuilder. It returns whatever builder the module gives back, after
 * ProvisionChecks.checkProvided. create and the static provide mirror the constructor and get()
 * for callers wiring things by hand.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesBuilderFactory implements Factory<ApiClient.Builder> {
  private final BuilderModule module;

  private final Provider<ApiClient.Builder> builderProvider;

  private final Provider<ConverterConfig> converterProvider;

  public ProvidesBuilderFactory(
      BuilderModule module,
      Provider<ApiClient.Builder> builderProvider,
      Provider<ConverterConfig> converterProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.converterProvider = converterProvider;
  }

  public static ProvidesBuilderFactory create(
      BuilderModule module,
      Provider<ApiClient.Builder> builderProvider,
      Provider<ConverterConfig> converterProvider) {
    return new ProvidesBuilderFactory(module, builderProvider, converterProvider);
  }

  public static ApiClient.Builder provide(
      BuilderModule module, ApiClient.Builder builder, ConverterConfig converter) {
    return ProvisionChecks.checkProvided(module.configureBuilder(builder, converter));
  }

  @Override
  public ApiClient.Builder get() {
    return provide(module, builderProvider.get(), converterProvider.get());
  }
}
