/*
 * Supplies whatever the NativePageViewModel's getCurrentIndexState returns, as the factory's
 * MutableStateFlow<Integer>.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

/**
 * Supplies the view model's current-index state, passed through Preconditions.f.
 */
public final class CurrentIndexStateProviderFactory implements Factory<MutableStateFlow<Integer>> {
  private final NativePageViewModel instance;

  public CurrentIndexStateProviderFactory(NativePageViewModel instance) {
    this.instance = instance;
  }

  @Override
  public MutableStateFlow<Integer> get() {
    return provideIntegerState(instance);
  }

  public static MutableStateFlow<Integer> provideIntegerState(NativePageViewModel instance) {
    // The result is checked with checkNotNullFromProvides on every get().
    return Preconditions.checkNotNullFromProvides(instance.getCurrentIndexState());
  }
}
