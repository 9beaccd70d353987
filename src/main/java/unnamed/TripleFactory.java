/*
 * Injection factory that builds a new HtmlBlockMapper from an HtmlRenderer, a ResourceProvider and
 * a DarkModeStore. Each get() reads all three providers again and passes the values to the static
 * provide(), which calls the constructor. Nothing is cached, so every get() yields a separate
 * mapper.
 */
package unnamed;

import javax.inject.Provider;

public final class TripleFactory implements Factory<HtmlBlockMapper> {
  private final Provider<HtmlRenderer> htmlRendererProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<DarkModeStore> darkModeStoreProvider;

  public TripleFactory(Provider<HtmlRenderer> htmlRendererProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DarkModeStore> darkModeStoreProvider) {
    this.htmlRendererProvider = htmlRendererProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.darkModeStoreProvider = darkModeStoreProvider;
  }

  public static TripleFactory create(Provider<HtmlRenderer> htmlRendererProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<DarkModeStore> darkModeStoreProvider) {
    return new TripleFactory(htmlRendererProvider, resourceProviderProvider, darkModeStoreProvider);
  }

  public static HtmlBlockMapper provide(HtmlRenderer htmlRenderer, ResourceProvider resourceProvider,
      DarkModeStore darkModeStore) {
    return new HtmlBlockMapper(htmlRenderer, resourceProvider, darkModeStore);
  }

  @Override
  public HtmlBlockMapper get() {
    // Arguments follow provide()'s parameter order. All three types differ, so a swapped argument
    // fails to compile rather than going to the wrong parameter.
    return provide(htmlRendererProvider.get(), resourceProviderProvider.get(), darkModeStoreProvider.get());
  }
}
