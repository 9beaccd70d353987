package unnamed;

import dagger.internal.Preconditions;

/**
 * Supplies the container's value, passed through Preconditions.f.
 */
public final class ValueProviderFactory implements Provider2<Value> {
  private final ValueContainer instance;

  public ValueProviderFactory(ValueContainer instance) {
    this.instance = instance;
  }

  @Override
  public Value get() {
    return provideValue(instance);
  }

  public static Value provideValue(ValueContainer instance) {
    return Preconditions.checkNotNullFromProvides(instance.getValue());
  }
}
