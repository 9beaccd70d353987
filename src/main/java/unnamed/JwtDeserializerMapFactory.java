/*
 * Supplies a class-to-JsonDeserializer map for dependency injection. Each get call takes a
 * JWTAccessTokenDeserializer from the provider and hands it to the module's deserializerMap method
 * through the static provideDeserializerMap. The constructor and create only store the module and
 * provider.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.jwt.network.deserializers.JWTAccessTokenDeserializer;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class JwtDeserializerMapFactory implements Factory<Map<Class,JsonDeserializer>> {
  private final JwtModule module;

  private final Provider<JWTAccessTokenDeserializer> provider;

  public JwtDeserializerMapFactory(JwtModule module, Provider<JWTAccessTokenDeserializer> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static JwtDeserializerMapFactory create(JwtModule module,
      Provider<JWTAccessTokenDeserializer> provider) {
    return new JwtDeserializerMapFactory(module, provider);
  }

  public static Map<Class,JsonDeserializer> provideDeserializerMap(JwtModule instance,
      JWTAccessTokenDeserializer jwtAccessTokenDeserializer) {
    // checkNotNull throws NullPointerException when the module returns null, so callers never
    // receive a null map.
    return Preconditions.checkNotNull(instance.deserializerMap(jwtAccessTokenDeserializer));
  }

  @Override
  public Map<Class,JsonDeserializer> get() {
    return provideDeserializerMap(module, provider.get());
  }
}
