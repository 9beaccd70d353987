/*
 * Supplies the SharedPreferences that SharedPreferencesModule.getEventTimePreferences opens for a
 * given Context. get takes the Context from contextProvider on every call and goes through the
 * static provideSharedPreferences. That method passes the result through
 * ProvisionChecks.checkNotNull.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

public final class EventTimePreferencesFactory implements Factory<SharedPreferences> {
    private final SharedPreferencesModule module;
    private final Provider<Context> contextProvider;

    public EventTimePreferencesFactory(SharedPreferencesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static EventTimePreferencesFactory create(SharedPreferencesModule module, Provider<Context> contextProvider) {
        return new EventTimePreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences provideSharedPreferences(SharedPreferencesModule module, Context context) {
        return ProvisionChecks.checkNotNull(module.getEventTimePreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(this.module, this.contextProvider.get());
    }
}
