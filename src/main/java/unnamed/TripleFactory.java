package unnamed;

/**
 * Builds a new HtmlBlockMapper on every get(), and nothing is cached here.
 */
public final class TripleFactory implements BindingFactory<HtmlBlockMapper> {
  private final InstanceProvider<HtmlRenderer> htmlRendererProvider;

  private final InstanceProvider<ResourceProvider> resourceProviderProvider;

  private final InstanceProvider<DarkModeStore> darkModeStoreProvider;

  public TripleFactory(InstanceProvider<HtmlRenderer> htmlRendererProvider,
      InstanceProvider<ResourceProvider> resourceProviderProvider,
      InstanceProvider<DarkModeStore> darkModeStoreProvider) {
    this.htmlRendererProvider = htmlRendererProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.darkModeStoreProvider = darkModeStoreProvider;
  }

  public static TripleFactory create(InstanceProvider<HtmlRenderer> htmlRendererProvider,
      InstanceProvider<ResourceProvider> resourceProviderProvider,
      InstanceProvider<DarkModeStore> darkModeStoreProvider) {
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
