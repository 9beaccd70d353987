package unnamed;

import dagger.internal.Preconditions;

public final class BooleanProviderFactory2 implements Provider2<MutableValue2<Boolean>> {
  /**
   * holder must be non-null, or this throws NullPointerException.
   */
  public static MutableValue2<Boolean> provide(ScreenStateHolder holder) {
    return Preconditions.checkNotNullFromProvides(holder.getSelectedState());
  }
}
