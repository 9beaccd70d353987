/*
 * Factory for a map from Class to Gson JsonDeserializer. Each get pulls the delegate map from the
 * injected provider and passes it to the module's provideClassMap. The static provide throws
 * through checkNotNullFromProvides if that returns null.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

public final class ClassMapModule_ProvideClassMapFactory implements Factory<Map<Class, JsonDeserializer>> {
  private final ClassMapModule module;
  private final Provider<Map<Class, JsonDeserializer>> provider;

  public ClassMapModule_ProvideClassMapFactory(ClassMapModule module, Provider<Map<Class, JsonDeserializer>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ClassMapModule_ProvideClassMapFactory create(ClassMapModule module, Provider<Map<Class, JsonDeserializer>> provider) {
    return new ClassMapModule_ProvideClassMapFactory(module, provider);
  }

  public static Map<Class, JsonDeserializer> provide(
      ClassMapModule instance, Map<Class, JsonDeserializer> delegate) {
    return Preconditions.checkNotNullFromProvides(instance.provideClassMap(delegate));
  }

  @Override
  public Map<Class, JsonDeserializer> get() {
    // The provider is queried again on every call, and nothing is cached in this factory.
    return provide(module, provider.get());
  }
}
