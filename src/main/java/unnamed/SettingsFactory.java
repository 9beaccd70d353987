/*
 * Injection factory that takes an ApiClient.RetrofitBuilder and a GsonConverterFactory from two
 * providers and returns what RequestHelper.applyOptions makes of them. The static provideSettings
 * makes that call for objects already in hand, and ProvisionChecks.checkNotNull rejects a null
 * result; create only constructs the factory. The provider field named clockProvider supplies the
 * GsonConverterFactory.
 */
package unnamed;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<ApiClient.RetrofitBuilder> {
  private final RequestHelper module;
  private final Provider<ApiClient.RetrofitBuilder> settingsProvider;
  private final Provider<GsonConverterFactory> clockProvider;

  public SettingsFactory(RequestHelper module, Provider<ApiClient.RetrofitBuilder> settingsProvider,
                         Provider<GsonConverterFactory> clockProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.clockProvider = clockProvider;
  }

  public static SettingsFactory create(RequestHelper module, Provider<ApiClient.RetrofitBuilder> settingsProvider,
                                       Provider<GsonConverterFactory> clockProvider) {
    return new SettingsFactory(module, settingsProvider, clockProvider);
  }

  public static ApiClient.RetrofitBuilder provideSettings(RequestHelper module, ApiClient.RetrofitBuilder settings,
                                                          GsonConverterFactory converterFactory) {
    return ProvisionChecks.checkNotNull(
        module.applyOptions(settings, converterFactory));
  }

  @Override
  public ApiClient.RetrofitBuilder get() {
    return provideSettings(module, settingsProvider.get(), clockProvider.get());
  }
}
