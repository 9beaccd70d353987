/*
 * Dagger-style factory that hands out ValueContainer.getValue() as a raw MutableStateFlow, reading
 * it again on every get() and rejecting null through checkNotNullFromProvides.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ValueProviderFactory implements Factory<MutableStateFlow> {
  private final ValueContainer instance;

  public ValueProviderFactory(ValueContainer instance) {
    this.instance = instance;
  }

  @Override
  public MutableStateFlow get() {
    return provideValue(instance);
  }

  public static MutableStateFlow provideValue(ValueContainer instance) {
    return Preconditions.checkNotNullFromProvides(instance.getValue());
  }
}
