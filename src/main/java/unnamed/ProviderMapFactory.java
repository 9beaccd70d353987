/*
 * Supplies the map from Class to TypeAdapterEntry built by AdapterModule.provideMap. The module is
 * called anew on each get(), and a null map is rejected through checkNotNullFromProvides.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.Map;

public final class ProviderMapFactory implements Factory<Map<Class<?>, TypeAdapterEntry<?>>> {
  private final AdapterModule module;

  public ProviderMapFactory(AdapterModule module) {
    this.module = module;
  }

  public static ProviderMapFactory create(AdapterModule module) {
    return new ProviderMapFactory(module);
  }

  public static Map<Class<?>, TypeAdapterEntry<?>> provideMap(AdapterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMap());
  }

  @Override
  public Map<Class<?>, TypeAdapterEntry<?>> get() {
    return provideMap(module);
  }
}
