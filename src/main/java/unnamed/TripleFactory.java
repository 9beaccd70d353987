package unnamed;

/**
 * Builds a new HtmlBlockMapper on every get(), and nothing is cached here.
 */
public final class TripleFactory implements Factory<HtmlBlockMapper> {
  private final Provider3<HtmlRenderer> htmlRendererProvider;

  private final Provider3<ResourceProvider> resourceProviderProvider;

  private final Provider3<DarkModeStore> darkModeStoreProvider;

  public TripleFactory(Provider3<HtmlRenderer> htmlRendererProvider,
      Provider3<ResourceProvider> resourceProviderProvider,
      Provider3<DarkModeStore> darkModeStoreProvider) {
    this.htmlRendererProvider = htmlRendererProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.darkModeStoreProvider = darkModeStoreProvider;
  }

  public static TripleFactory create(Provider3<HtmlRenderer> htmlRendererProvider,
      Provider3<ResourceProvider> resourceProviderProvider,
      Provider3<DarkModeStore> darkModeStoreProvider) {
    return new TripleFactory(htmlRendererProvider, resourceProviderProvider, darkModeStoreProvider);
  }

  /**
   * Static form for callers that supply the three dependencies directly, without providers.
   */
  public static HtmlBlockMapper provide(HtmlRenderer htmlRenderer, ResourceProvider resourceProvider,
      DarkModeStore darkModeStore) {
    return new HtmlBlockMapper(htmlRenderer, resourceProvider, darkModeStore);
  }

  @Override
  public HtmlBlockMapper get() {
    // All three providers are asked on every call, in the order renderer, resource provider,
    // dark-mode store.
    return provide(htmlRendererProvider.get(), resourceProviderProvider.get(), darkModeStoreProvider.get());
  }
}
