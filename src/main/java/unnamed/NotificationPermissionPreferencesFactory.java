/*
 * Injection factory that obtains the notification-permission SharedPreferences from the module,
 * using a Context taken from its provider on each get(). The static provide method does the lookup
 * and throws if the module returns null, so callers never receive a null preferences object.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

public final class NotificationPermissionPreferencesFactory implements Factory<SharedPreferences> {
    private final SharedPreferencesModule module;
    private final Provider<Context> contextProvider;

    public NotificationPermissionPreferencesFactory(SharedPreferencesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SharedPreferences provide(
            SharedPreferencesModule module,
            Context context
    ) {
        return Preconditions.checkNotNullFromProvides(module.getNotificationPermissionPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provide(module, contextProvider.get());
    }
}
