package unnamed;

import java.util.Map;

public final class ViewModelMapFactory2 implements Factory<Map<Class,TypeAdapterEntry>> {
  private final GsonModule module;

  public ViewModelMapFactory2(GsonModule module) {
    this.module = module;
  }
  public static ViewModelMapFactory2 create(GsonModule module) {
    return new ViewModelMapFactory2(module);
  }

  public static Map<Class,TypeAdapterEntry> provideViewModelMap(GsonModule module) {
    // createSerializers runs on every get(). Nothing is cached here.
    return ProvisionChecks.checkNotNull((Map) module.createSerializers());
  }

  @Override
  public Map<Class,TypeAdapterEntry> get() {
    return provideViewModelMap(this.module);
  }
}
