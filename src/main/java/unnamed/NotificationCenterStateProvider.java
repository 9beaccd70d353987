/*
 * Static provider that returns the MutableStateFlow held by the NotificationCenterStore. Dagger's
 * Preconditions.checkNotNull throws a NullPointerException when the store returns null instead of
 * passing the null on.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;
import com.belrelor.android.app.notification_centre.models.NotificationCenterPageState;

public final class NotificationCenterStateProvider
        implements Factory<MutableStateFlow<NotificationCenterPageState>> {
    public static MutableStateFlow<NotificationCenterPageState> provideState(NotificationCenterStore store) {
        return Preconditions.checkNotNull(store.getState());
    }
}
