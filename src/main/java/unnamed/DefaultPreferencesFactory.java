/*
 * Supplies the SharedPreferences returned by the preferences module's getDefaultPreferences for
 * the Context taken from contextProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

public final class DefaultPreferencesFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  public DefaultPreferencesFactory(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched from its provider on every get, so whichever Context the provider
    // yields at that moment is the one used.
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static DefaultPreferencesFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new DefaultPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(
      SharedPreferencesModule instance, Context context) {
    // A null preferences object from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.getDefaultPreferences(context));
  }
}
