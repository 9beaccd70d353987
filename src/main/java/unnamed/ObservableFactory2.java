package unnamed;

import dagger.internal.Preconditions;

public final class ObservableFactory2 implements Provider2<Resource<ViewModelFactoryItem>> {
  private final ObservableModule module;

  public ObservableFactory2(ObservableModule module) {
    this.module = module;
  }

  public static ObservableFactory2 create(ObservableModule module) {
    return new ObservableFactory2(module);
  }

  public static Resource<ViewModelFactoryItem> provideObservable(ObservableModule module) {
    return Preconditions.checkNotNull(module.createObservable());
  }

  @Override
  public Resource<ViewModelFactoryItem> get() {
    return provideObservable(module);
  }
}
