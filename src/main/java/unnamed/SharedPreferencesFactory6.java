package unnamed;

import javax.inject.Provider;
import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory6 implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory6(SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  
  public static SharedPreferencesFactory6 create(SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    return new SharedPreferencesFactory6(module, contextProvider);
  }

  public static SharedPreferences providePreferences(SharedPreferencesModule module,
      Context context) {
    // The preferences come from the module's course-properties getter, not a default store. The
    // context is resolved on every get() call, and nothing is cached.
    return ProvisionChecks.checkNotNull(module.getCoursePropertiesPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(module, this.contextProvider.get());
  }
}
