package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provider of the module's default SharedPreferences, built from a Context fetched through
 * contextProvider.
 */
public final class SharedPreferencesFactory8 implements Provider2<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider3<Context> contextProvider;

  public SharedPreferencesFactory8(
      SharedPreferencesModule module, Provider3<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A Context is fetched on every get, and the module is asked again; nothing is cached in this
    // class.
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static SharedPreferencesFactory8 create(
      SharedPreferencesModule module, Provider3<Context> contextProvider) {
    return new SharedPreferencesFactory8(module, contextProvider);
  }

  /**
   * Static form lets callers pass a module and Context directly, with no provider involved.
   */
  public static SharedPreferences provideSharedPreferences(
      SharedPreferencesModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getDefaultPreferences(context));
  }
}
