package unnamed;

import dagger.internal.Preconditions;

public final class ObservableModule_CreateObservableFactory implements Factory<Resource<ViewModelFactoryItem>> {
  private final ObservableModule module;

  public ObservableModule_CreateObservableFactory(ObservableModule module) {
    this.module = module;
  }

  public static ObservableModule_CreateObservableFactory create(ObservableModule module) {
    return new ObservableModule_CreateObservableFactory(module);
  }

  public static Resource<ViewModelFactoryItem> provideObservable(ObservableModule module) {
    return Preconditions.checkNotNull(module.createObservable());
  }

  @Override
  public Resource<ViewModelFactoryItem> get() {
    return provideObservable(module);
  }
}
