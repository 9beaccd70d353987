/*
 * Produces the alternate Retrofit instance: get() resolves a String and a Retrofit.Builder and
 * passes them to NetworkModule.provideRetrofitAlt, throwing NullPointerException if it returns
 * null.
 */
package unnamed;

import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideRetrofitAltFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<String> name;

  private final Provider<Retrofit.Builder> builder;

  public NetworkModule_ProvideRetrofitAltFactory(NetworkModule module, Provider<String> nameProvider,
      Provider<Retrofit.Builder> builder) {
    this.module = module;
    this.name = nameProvider;
    this.builder = builder;
  }

  public static NetworkModule_ProvideRetrofitAltFactory create(NetworkModule module, Provider<String> nameProvider,
      Provider<Retrofit.Builder> builder) {
    return new NetworkModule_ProvideRetrofitAltFactory(module, nameProvider, builder);
  }

  /**
   * Despite its name, provideConfig calls provideRetrofitAlt, and the String from the name
   * provider is its first argument.
   */
  public static Retrofit provideConfig(NetworkModule instance, String str,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitAlt(str, retrofitBuilder));
  }

  @Override
  public Retrofit get() {
    return provideConfig(module, name.get(), builder.get());
  }
}
