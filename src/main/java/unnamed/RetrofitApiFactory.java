/*
 * Supplies RetrofitApi instances: get takes a Retrofit from its provider on each call and passes
 * it to RetrofitApiModule.provideApi, and a null result becomes a NullPointerException. The static
 * create and provide let callers build the factory, or the API itself, without an instance.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RetrofitApiFactory implements Factory<RetrofitApi> {
    private final RetrofitApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RetrofitApiFactory(RetrofitApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RetrofitApiFactory create(RetrofitApiModule module, Provider<Retrofit> retrofitProvider) {
        return new RetrofitApiFactory(module, retrofitProvider);
    }

    public static RetrofitApi provide(RetrofitApiModule module, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(module.provideApi(retrofit));
    }

    @Override
    public RetrofitApi get() {
        return provide(this.module, this.retrofitProvider.get());
    }
}
