package unnamed;

import com.google.gson.Gson;

public final class SerializerFactory implements BindingFactory<JsonConverterFactory> {
  private final SerializerModule module;

  private final InstanceProvider<Gson> gsonProvider;

  public SerializerFactory(SerializerModule module, InstanceProvider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static SerializerFactory create(SerializerModule module, InstanceProvider<Gson> gsonProvider) {
    return new SerializerFactory(module, gsonProvider);
  }

  /**
   * Delegates to the module and passes the result through ProvisionChecks.checkNotNull.
   */
  public static JsonConverterFactory provide(SerializerModule instance, Gson gson) {
    return ProvisionChecks.checkNotNull(instance.createConverterFactory(gson));
  }

  @Override
  public JsonConverterFactory get() {
    // Asks the Gson provider on every call, so each get() calls createConverterFactory again.
    return provide(module, gsonProvider.get());
  }
}
