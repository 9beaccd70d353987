/*
 * Injection factory that makes a JsonConverterFactory from Gson. Each get() fetches Gson from its
 * provider and passes it, with the held SerializerModule, to provide(). provide() calls
 * createConverterFactory and runs ProvisionChecks.checkNotNull on the result.
 */
package unnamed;

import com.google.gson.Gson;
import javax.inject.Provider;

public final class SerializerFactory implements Factory<JsonConverterFactory> {
  private final SerializerModule module;

  private final Provider<Gson> gsonProvider;

  public SerializerFactory(SerializerModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static SerializerFactory create(SerializerModule module, Provider<Gson> gsonProvider) {
    return new SerializerFactory(module, gsonProvider);
  }

  public static JsonConverterFactory provide(SerializerModule instance, Gson gson) {
    return ProvisionChecks.checkNotNull(instance.createConverterFactory(gson));
  }

  @Override
  public JsonConverterFactory get() {
    return provide(module, gsonProvider.get());
  }
}
