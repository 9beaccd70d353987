package unnamed;

import dagger.internal.Preconditions;

public final class DrawableFactory implements Provider2<CallAdapterFactory> {
  private final DelayDurations module;

  public DrawableFactory(DelayDurations module) {
    this.module = module;
  }

  @Override
  public CallAdapterFactory get() {
    return provideValue(module);
  }

  public static DrawableFactory create(DelayDurations module) {
    return new DrawableFactory(module);
  }

  /**
   * Provides the module's call adapter factory; a null one fails the not-null check.
   */
  public static CallAdapterFactory provideValue(DelayDurations instance) {
    return Preconditions.checkNotNull(instance.provideCallAdapterFactory());
  }
}
