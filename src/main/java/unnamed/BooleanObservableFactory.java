package unnamed;

import dagger.internal.Preconditions;

public final class BooleanObservableFactory implements Provider2<MutableValue2<Boolean>> {
  /**
   * This is a static helper only; the module's provideValue result passes through checkNotNullFromProvides.
   */
  public static MutableValue2<Boolean> provideBoolean(BooleanValueModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideValue());
  }
}
