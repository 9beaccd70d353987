/*
 * Dagger-style factory that produces a PreferenceStore. get() pulls SharedPreferences from its
 * provider on every call and passes it, with the module, to provideSettings, which asks the module
 * to build the store.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.SharedPreferences;
import javax.inject.Provider;

public final class ContentServiceStoreFactory implements Factory<PreferenceStore> {
   private final SharedPreferencesModule module;
   private final Provider<SharedPreferences> preferencesProvider;

   public ContentServiceStoreFactory(SharedPreferencesModule module, Provider<SharedPreferences> preferencesProvider) {
      this.module = module;
      this.preferencesProvider = preferencesProvider;
   }

   public static ContentServiceStoreFactory create(SharedPreferencesModule module, Provider<SharedPreferences> preferencesProvider) {
      return new ContentServiceStoreFactory(module, preferencesProvider);
   }

   public static PreferenceStore provideSettings(SharedPreferencesModule module, SharedPreferences preferences) {
      // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
      // callers never receive a null store.
      return Preconditions.checkNotNullFromProvides(module.createContentServiceStore(preferences));
   }

   @Override
   public PreferenceStore get() {
        return provideSettings(this.module, this.preferencesProvider.get());
    }
}
