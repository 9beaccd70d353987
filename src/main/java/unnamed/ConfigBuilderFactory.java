package unnamed;

import dagger.internal.Preconditions;

public final class ConfigBuilderFactory implements Provider2<Lt2.b> {
  private final CourseSubscriptionNetworkModule module;

  private final Provider3<Lt2.b> builderProvider;

  private final Provider3<aR0> resolverProvider;

  public ConfigBuilderFactory(
      CourseSubscriptionNetworkModule module,
      Provider3<Lt2.b> builderProvider,
      Provider3<aR0> resolverProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public Lt2.b get() {
    // The builder and the resolver are both fetched on every get. The module receives both, and
    // what it returns is what get returns; nothing is cached in this class.
    return provideConfigBuilder(module, builderProvider.get(), resolverProvider.get());
  }

  public static ConfigBuilderFactory create(
      CourseSubscriptionNetworkModule module,
      Provider3<Lt2.b> builderProvider,
      Provider3<aR0> resolverProvider) {
    return new ConfigBuilderFactory(module, builderProvider, resolverProvider);
  }

  public static Lt2.b provideConfigBuilder(
      CourseSubscriptionNetworkModule instance,
      Lt2.b builder,
      aR0 resolver) {
    return Preconditions.checkNotNullFromProvides(instance.attachGsonConverterFactory(builder, resolver));
  }
}
