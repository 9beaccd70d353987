package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;

public final class NotificationPermissionPreferencesFactory implements Factory<SharedPreferences> {

    public static SharedPreferences provide(
            SharedPreferencesModule module,
            Context context
    ) {
        return Preconditions.checkNotNullFromProvides(module.getNotificationPermissionPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provide(null, null);
    }
}
