/*
 * Dagger-style factory that supplies a NativePageViewModel's fullscreen state flow, reading it
 * from the held instance on every get() and rejecting a null result through
 * checkNotNullFromProvides.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class BooleanProviderFactory implements Factory<MutableStateFlow<Boolean>> {
  private final NativePageViewModel instance;

  public BooleanProviderFactory(NativePageViewModel instance) {
    this.instance = instance;
  }

  @Override
  public MutableStateFlow<Boolean> get() {
    return provideBoolean(instance);
  }

  public static BooleanProviderFactory create(NativePageViewModel instance) {
    return new BooleanProviderFactory(instance);
  }

  /**
   * Static form used by get(), callable with any view model without building a factory.
   */
  public static MutableStateFlow<Boolean> provideBoolean(NativePageViewModel instance) {
    return Preconditions.checkNotNullFromProvides(instance.getFullscreenState());
  }
}
