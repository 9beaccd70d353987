/*
 * Supplies a PlayApiClient: get takes a Context from its provider on each call and passes it to
 * provide, where LocationModule builds the client.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import javax.inject.Provider;

public final class ModuleContextFactory implements Factory<PlayApiClient> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  public ModuleContextFactory(LocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayApiClient get() {
    return provide(module, contextProvider.get());
  }

  public static ModuleContextFactory create(LocationModule module,
      Provider<Context> contextProvider) {
    return new ModuleContextFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if providePlayClient returns null, so null is never injected.
   */
  public static PlayApiClient provide(LocationModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providePlayClient(context));
  }
}
