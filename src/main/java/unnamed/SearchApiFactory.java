/*
 * Injection factory for SearchApi. Each get() takes the current RestClient from its provider and
 * hands it, with the held SearchApiModule, to provide(). provide() asks the module to create the
 * API and passes the result through ProvisionChecks.checkNotNull. The module is kept for the
 * factory's life, while a RestClient is fetched again on every get().
 */
package unnamed;

import javax.inject.Provider;

public final class SearchApiFactory implements Factory<SearchApi> {
  private final SearchApiModule module;

  private final Provider<RestClient> restClientProvider;

  public SearchApiFactory(SearchApiModule module, Provider<RestClient> restClientProvider) {
    this.module = module;
    this.restClientProvider = restClientProvider;
  }

  public static SearchApiFactory create(SearchApiModule module,
      Provider<RestClient> restClientProvider) {
    return new SearchApiFactory(module, restClientProvider);
  }

  public static SearchApi provide(SearchApiModule instance, RestClient restClient) {
    return ProvisionChecks.checkNotNull(instance.createSearchApi(restClient));
  }

  @Override
  public SearchApi get() {
    return provide(module, restClientProvider.get());
  }
}
