/*
 * Supplies the class-to-TypeAdapterEntry map that GsonModule.createSerializers builds. get()
 * forwards to the static provideViewModelMap, which checks the module's result before handing it
 * out.
 */
package unnamed;

import java.util.Map;

public final class SerializerMapFactory implements Factory<Map<Class,TypeAdapterEntry>> {
  private final GsonModule module;

  public SerializerMapFactory(GsonModule module) {
    this.module = module;
  }
  public static SerializerMapFactory create(GsonModule module) {
    return new SerializerMapFactory(module);
  }

  /**
   * Static, so a caller that already holds the module can get the map without a factory instance.
   */
  public static Map<Class,TypeAdapterEntry> provideViewModelMap(GsonModule module) {
    // createSerializers runs on every get(). Nothing is cached here.
    return ProvisionChecks.checkNotNull((Map) module.createSerializers());
  }

  @Override
  public Map<Class,TypeAdapterEntry> get() {
    return provideViewModelMap(this.module);
  }
}
