/*
 * Injection factory that supplies the course-properties SharedPreferences by asking the module.
 * get takes a Context from the provider on each call and forwards to the static
 * providePreferences, which can also be called without a factory.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;
import android.content.SharedPreferences;

public final class CoursePropertiesPreferencesFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;
  private final Provider<Context> contextProvider;

  public CoursePropertiesPreferencesFactory(SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  
  public static CoursePropertiesPreferencesFactory create(SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    return new CoursePropertiesPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences providePreferences(SharedPreferencesModule module,
      Context context) {
    // The module's result is passed through ProvisionChecks.checkNotNull before being returned.
    return ProvisionChecks.checkNotNull(module.getCoursePropertiesPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(module, this.contextProvider.get());
  }
}
