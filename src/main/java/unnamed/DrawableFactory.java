/*
 * Dagger-style factory that supplies the RxJava2 call adapter factory from a DelayDurations
 * module; get() and provideValue call provideCallAdapterFactory on every request and throw if it
 * returns null.
 */
package unnamed;

import dagger.internal.Preconditions;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class DrawableFactory implements Factory<RxJava2CallAdapterFactory> {
  private final DelayDurations module;

  public DrawableFactory(DelayDurations module) {
    this.module = module;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return provideValue(module);
  }

  public static DrawableFactory create(DelayDurations module) {
    return new DrawableFactory(module);
  }

  public static RxJava2CallAdapterFactory provideValue(DelayDurations instance) {
    return Preconditions.checkNotNull(instance.provideCallAdapterFactory());
  }
}
