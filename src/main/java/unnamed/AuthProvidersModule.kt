/*
 * Builds the auth and logout network APIs for three regions and groups each trio into one service.
 * Each region's API comes from its own @Named NetworkRequest through create. The resulting
 * AuthService and LogoutService carry no qualifier, so they are what the rest of the graph
 * injects. Every qualifier string must match exactly between the method that provides a value and
 * the parameter that uses it.
 */
package unnamed

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class AuthProvidersModule {

    @Provides
    @Named("usAuthApiProvider")
    fun provideAktivAuthServiceUS(@Named("usRetrofitProvider") retrofit: NetworkRequest): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    @Provides
    @Named("caAuthApiProvider")
    fun provideAktivAuthServiceCA(@Named("caRetrofitProvider") retrofit: NetworkRequest): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    @Provides
    @Named("customAuthApiProvider")
    fun provideAktivAuthServiceCustom(@Named("customRetrofitProvider") retrofit: NetworkRequest): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    @Provides
    fun provideAktivAuthRouter(
        @Named("usAuthApiProvider") authServiceUS: AuthApi,
        @Named("caAuthApiProvider") authServiceCA: AuthApi,
        @Named("customAuthApiProvider") authServiceCustom: AuthApi
    ): AuthService {
        // All three arguments have the same type, so putting them in the wrong order (US, CA,
        // custom) would still compile but would route requests to the wrong region.
        return AuthService(authServiceUS, authServiceCA, authServiceCustom)
    }

    @Provides
    @Named("usLogoutApiProvider")
    fun provideLogOutApiUS(@Named("usRetrofitProvider") retrofit: NetworkRequest): LogoutApi {
        return retrofit.create(LogoutApi::class.java)
    }

    @Provides
    @Named("caLogoutApiProvider")
    fun provideLogOutApiCA(@Named("caRetrofitProvider") retrofit: NetworkRequest): LogoutApi {
        return retrofit.create(LogoutApi::class.java)
    }

    @Provides
    @Named("customLogoutApiProvider")
    fun provideLogOutApiCustom(@Named("customRetrofitProvider") retrofit: NetworkRequest): LogoutApi {
        return retrofit.create(LogoutApi::class.java)
    }

    @Provides
    fun provideLogOutServiceRouter(
        @Named("usLogoutApiProvider") logOutApiServiceUS: LogoutApi,
        @Named("caLogoutApiProvider") logOutApiServiceCA: LogoutApi,
        @Named("customLogoutApiProvider") logoutApiServiceCustom: LogoutApi
    ): LogoutService {
        // The positional order must match LogoutService's constructor, just as it does for
        // AuthService above.
        return LogoutService(logOutApiServiceUS, logOutApiServiceCA, logoutApiServiceCustom)
    }
}
