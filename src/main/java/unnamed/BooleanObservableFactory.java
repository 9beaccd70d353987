package unnamed;

public final class BooleanObservableFactory implements Provider2<MutableValue2<Boolean>> {
  /**
   * This is a static helper only; the module's provideValue result passes through S92.f.
   */
  public static MutableValue2<Boolean> provideBoolean(BooleanValueModule instance) {
    return S92.f(instance.provideValue());
  }
}
