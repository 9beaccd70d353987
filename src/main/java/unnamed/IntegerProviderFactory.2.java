package unnamed;

import dagger.internal.Preconditions;

/**
 * Supplies the view model's current-index state, passed through Preconditions.f.
 */
public final class IntegerProviderFactory implements Provider2<MutableValue2<Integer>> {
  private final NativePageViewModel instance;

  public IntegerProviderFactory(NativePageViewModel instance) {
    this.instance = instance;
  }

  @Override
  public MutableValue2<Integer> get() {
    return provideIntegerState(instance);
  }

  public static MutableValue2<Integer> provideIntegerState(NativePageViewModel instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCurrentIndexState());
  }
}
