package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class BooleanObservableFactory implements Factory<MutableStateFlow<Boolean>> {
  /**
   * This is a static helper only; the module's provideValue result passes through checkNotNullFromProvides.
   */
  public static MutableStateFlow<Boolean> provideBoolean(BooleanValueModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideValue());
  }
}
