/*
 * Injection factory for TimedPreferenceModel. get() takes one PreferenceStore and one Clock4 from
 * its providers and passes them to provideModel, which constructs the model directly.
 */
package unnamed;

import javax.inject.Provider;

public final class ModelProviderFactory implements Factory<TimedPreferenceModel> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<Clock4> clockProvider;

  public ModelProviderFactory(Provider<PreferenceStore> preferenceStoreProvider, Provider<Clock4> clockProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public TimedPreferenceModel get() {
    return provideModel(preferenceStoreProvider.get(), clockProvider.get());
  }

  public static ModelProviderFactory create(Provider<PreferenceStore> preferenceStoreProvider, Provider<Clock4> clockProvider) {
    return new ModelProviderFactory(preferenceStoreProvider, clockProvider);
  }

  /**
   * There is no module call and no null check here, unlike the module-backed factories. Each call
   * yields a new model.
   */
  public static TimedPreferenceModel provideModel(PreferenceStore preferenceStore, Clock4 clock) {
    return new TimedPreferenceModel(preferenceStore, clock);
  }
}
