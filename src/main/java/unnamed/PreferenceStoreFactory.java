/*
 * Supplies a SessionPrefsMigration built from a Context and two SharedPreferences. get() pulls all
 * three from their providers on each call and passes them, in the same order, to the static
 * provideStore.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<SessionPrefsMigration> {
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<SharedPreferences> fallbackPreferencesProvider;

    public PreferenceStoreFactory(Provider<Context> provider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<SharedPreferences> sharedPreferencesProvider2) {
        this.contextProvider = provider;
        this.preferencesProvider = sharedPreferencesProvider;
        this.fallbackPreferencesProvider = sharedPreferencesProvider2;
    }

    public static PreferenceStoreFactory create(Provider<Context> provider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<SharedPreferences> sharedPreferencesProvider2) {
        return new PreferenceStoreFactory(provider, sharedPreferencesProvider, sharedPreferencesProvider2);
    }

    public static SessionPrefsMigration provideStore(Context context, SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        // No null check is needed because a constructor cannot return null. The two
        // SharedPreferences share a type, so swapping them still compiles but changes which one
        // the migration receives first.
        return new SessionPrefsMigration(context, sharedPreferences, sharedPreferences2);
    }

    @Override
    public SessionPrefsMigration get() {
        return provideStore(this.contextProvider.get(), this.preferencesProvider.get(), this.fallbackPreferencesProvider.get());
    }
}
