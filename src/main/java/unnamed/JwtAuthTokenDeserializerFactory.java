/*
 * Dagger-style factory for the JWT auth token deserializer. get() obtains an AuthTokenFactory from
 * its provider on each call, and the static provideDeserializer passes it to the module.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.jwt.network.deserializers.JWTAuthTokenDeserializer;
import javax.inject.Provider;

public final class JwtAuthTokenDeserializerFactory implements Factory<JWTAuthTokenDeserializer> {
   private final JwtModule module;
   private final Provider<AuthTokenFactory> authTokenFactoryProvider;

   public JwtAuthTokenDeserializerFactory(JwtModule module, Provider<AuthTokenFactory> authTokenFactoryProvider) {
      this.module = module;
      this.authTokenFactoryProvider = authTokenFactoryProvider;
   }

   /**
    * create only stores the module and the provider; it does not resolve either one.
    */
   public static JwtAuthTokenDeserializerFactory create(JwtModule module, Provider<AuthTokenFactory> authTokenFactoryProvider) {
      return new JwtAuthTokenDeserializerFactory(module, authTokenFactoryProvider);
   }

   public static JWTAuthTokenDeserializer provideDeserializer(JwtModule module, AuthTokenFactory authTokenFactory) {
      // A null result from the module makes checkNotNullFromProvides throw a NullPointerException
      // instead of returning it.
      return Preconditions.checkNotNullFromProvides(module.createDeserializer(authTokenFactory));
   }

   @Override
   public JWTAuthTokenDeserializer get() {
        return provideDeserializer(this.module, this.authTokenFactoryProvider.get());
    }
}
