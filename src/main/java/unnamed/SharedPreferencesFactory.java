/*
 * Factory that supplies SharedPreferences by resolving a Context from its Provider on each get
 * call and passing it to the module's getNativePageBrightnessPreferences. A null result from the
 * module is rejected by Preconditions.checkNotNull.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

/** Provides a SharedPreferences instance to the dependency graph. */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(
      SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(
      SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context, bypassing the Provider.
   */
  public static SharedPreferences provide(SharedPreferencesModule module, Context context) {
    return Preconditions.checkNotNull(module.getNativePageBrightnessPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return provide(module, contextProvider.get());
  }
}
