package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class BooleanObservableFactory implements Factory<MutableStateFlow<Boolean>> {
  private final BooleanValueModule module;

  public BooleanObservableFactory(BooleanValueModule module) {
    this.module = module;
  }

  @Override
  public MutableStateFlow<Boolean> get() {
    return provideBoolean(module);
  }

  /**
   * This is the static helper that get() calls; the module's provideValue result passes through checkNotNullFromProvides.
   */
  public static MutableStateFlow<Boolean> provideBoolean(BooleanValueModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideValue());
  }
}
