package unnamed;

import dagger.internal.Preconditions;

public final class ProvideLtFactory implements Factory<Lt2.b> {
  private final ServerTimeModule module;

  private final Provider3<Lt2.b> builderProvider;

  private final Provider3<aR0> converterFactoryProvider;

  public ProvideLtFactory(ServerTimeModule module,
      Provider3<Lt2.b> builderProvider,
      Provider3<aR0> converterFactoryProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  /**
   * Each call reads both providers again and passes the results to addConverterFactory3, so
   * nothing is cached here.
   */
  @Override
  public Lt2.b get() {
    return provideInstance(module, builderProvider.get(), converterFactoryProvider.get());
  }

  /**
   * Static form of the constructor with the same arguments.
   */
  public static ProvideLtFactory create(ServerTimeModule module,
      Provider3<Lt2.b> builderProvider,
      Provider3<aR0> converterFactoryProvider) {
    return new ProvideLtFactory(module, builderProvider, converterFactoryProvider);
  }

  public static Lt2.b provideInstance(ServerTimeModule module,
      Lt2.b builder, aR0 converterFactory) {
    return Preconditions.checkNotNullFromProvides(module.addConverterFactory3(builder, converterFactory));
  }
}
