/*
 * Injection factory for the map from Class to TypeAdapterEntry. Each get() fetches an incoming map
 * from its provider and passes it, with the held TypeAdapterModule, to provide(). provide()
 * returns whatever addTypeAdapters gives back for that map, after ProvisionChecks.checkNotNull.
 * The map uses raw Class keys.
 */
package unnamed;

import java.util.Map;
import javax.inject.Provider;

public final class TypeAdapterMapFactory implements Factory<Map<Class, TypeAdapterEntry>> {
  private final TypeAdapterModule module;

  private final Provider<Map<Class, TypeAdapterEntry>> mapProvider;

  public TypeAdapterMapFactory(TypeAdapterModule module,
      Provider<Map<Class, TypeAdapterEntry>> mapProvider) {
    this.module = module;
    this.mapProvider = mapProvider;
  }

  public static TypeAdapterMapFactory create(TypeAdapterModule module,
      Provider<Map<Class, TypeAdapterEntry>> mapProvider) {
    return new TypeAdapterMapFactory(module, mapProvider);
  }

  public static Map<Class, TypeAdapterEntry> provide(TypeAdapterModule instance,
      Map<Class, TypeAdapterEntry> typeAdapterClasses) {
    return ProvisionChecks.checkNotNull(instance.addTypeAdapters(typeAdapterClasses));
  }

  @Override
  public Map<Class, TypeAdapterEntry> get() {
    return provide(module, mapProvider.get());
  }
}
