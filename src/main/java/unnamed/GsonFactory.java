/*
 * Injection factory for Gson: get() pulls a map of TypeAdapterEntry serializers and a map of
 * JsonDeserializer instances, both keyed by class, and passes them to GsonModule2.createGson. The
 * static provideGson makes that call for maps already in hand, and ProvisionChecks.checkNotNull
 * rejects a null result. create only constructs the factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

import java.util.Map;
import javax.inject.Provider;

public final class GsonFactory implements Factory<Gson> {
  private final GsonModule2 module;
  private final Provider<Map<Class, TypeAdapterEntry>> serializersProvider;
  private final Provider<Map<Class, JsonDeserializer>> deserializersProvider;

  public GsonFactory(GsonModule2 module, Provider<Map<Class, TypeAdapterEntry>> serializersProvider,
                     Provider<Map<Class, JsonDeserializer>> deserializersProvider) {
    this.module = module;
    this.serializersProvider = serializersProvider;
    this.deserializersProvider = deserializersProvider;
  }

  public static GsonFactory create(GsonModule2 module, Provider<Map<Class, TypeAdapterEntry>> serializersProvider,
                                   Provider<Map<Class, JsonDeserializer>> deserializersProvider) {
    return new GsonFactory(module, serializersProvider, deserializersProvider);
  }

  public static Gson provideGson(GsonModule2 module, Map<Class, TypeAdapterEntry> serializers,
                                 Map<Class, JsonDeserializer> deserializers) {
    return ProvisionChecks.checkNotNull(
        module.createGson(serializers, deserializers));
  }

  @Override
  public Gson get() {
    // Both providers are asked again on each get(), and no Gson is cached here.
    return provideGson(module, serializersProvider.get(), deserializersProvider.get());
  }
}
