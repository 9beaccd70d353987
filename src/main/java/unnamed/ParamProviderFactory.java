/*
 * Factory for NetworkRequest2. Each get pulls a string and a NetworkRequest2.Builder from their
 * providers and passes both to the ValueSelector's buildForName. The static provide throws through
 * checkNotNullFromProvides if the result is null.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ParamProviderFactory implements Factory<NetworkRequest2> {
  private final ValueSelector component;

  private final Provider<String> stringProvider;

  private final Provider<NetworkRequest2.Builder> builderProvider;

  public ParamProviderFactory(ValueSelector component, Provider<String> stringProvider,
      Provider<NetworkRequest2.Builder> builderProvider) {
    this.component = component;
    this.stringProvider = stringProvider;
    this.builderProvider = builderProvider;
  }

  public static ParamProviderFactory create(ValueSelector component,
      Provider<String> stringProvider,
      Provider<NetworkRequest2.Builder> builderProvider) {
    return new ParamProviderFactory(component, stringProvider, builderProvider);
  }

  public static NetworkRequest2 provide(ValueSelector instance, String string,
      NetworkRequest2.Builder builder) {
    return Preconditions.checkNotNullFromProvides(instance.buildForName(string, builder));
  }

  @Override
  public NetworkRequest2 get() {
    // Both providers are queried on every call, the string first and then the builder, before
    // buildForName runs.
    return provide(component, stringProvider.get(), builderProvider.get());
  }
}
