/*
 * Dagger-style factory that builds an EndpointApi by passing a Retrofit instance from its provider
 * to ApiModule.createApi.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<EndpointApi> {
   private final ApiModule module;
   private final Provider<Retrofit> retrofitProvider;

   public ApiServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static ApiServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
      return new ApiServiceFactory(module, retrofitProvider);
   }

   /**
    * Static path usable without an instance; get() resolves the Retrofit provider and then routes
    * through here, so both paths share the null check.
    */
   public static EndpointApi provide(ApiModule module, Retrofit retrofit) {
      // A null service from createApi is rejected, not returned.
      return Preconditions.checkNotNullFromProvides(module.createApi(retrofit));
   }

   @Override
   public EndpointApi get() {
      return provide(this.module, this.retrofitProvider.get());
   }
}
