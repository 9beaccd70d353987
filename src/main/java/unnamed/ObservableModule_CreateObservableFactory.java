/*
 * Dagger-style factory that supplies the JsonDeserializer returned by
 * ObservableModule.createObservable on each get() call; checkNotNull makes a null from the module
 * fail here.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import dagger.internal.Preconditions;

public final class ObservableModule_CreateObservableFactory implements Factory<JsonDeserializer<ViewModelFactoryItem>> {
  private final ObservableModule module;

  public ObservableModule_CreateObservableFactory(ObservableModule module) {
    this.module = module;
  }

  /**
   * Static creator that wraps the module in a new factory.
   */
  public static ObservableModule_CreateObservableFactory create(ObservableModule module) {
    return new ObservableModule_CreateObservableFactory(module);
  }

  public static JsonDeserializer<ViewModelFactoryItem> provideObservable(ObservableModule module) {
    return Preconditions.checkNotNull(module.createObservable());
  }

  @Override
  public JsonDeserializer<ViewModelFactoryItem> get() {
    return provideObservable(module);
  }
}
