/*
 * Factory that asks the DispatcherModule for an IoDispatcher on every get call, with
 * Preconditions.checkNotNull throwing if the module returns null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class IoDispatcherFactory implements Factory<IoDispatcher> {
  private final DispatcherModule module;
  public IoDispatcherFactory(DispatcherModule module) {
    this.module = module;
  }
  public static IoDispatcherFactory create(DispatcherModule module) {
    return new IoDispatcherFactory(module);
  }
  public static IoDispatcher provide(DispatcherModule module) {
    return Preconditions.checkNotNull(
        module.provideIoDispatcher());
  }
  @Override
  public IoDispatcher get() {
    return provide(module);
  }
}
