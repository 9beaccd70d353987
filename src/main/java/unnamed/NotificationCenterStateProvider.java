package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.notification_centre.models.NotificationCenterPageState;

public final class NotificationCenterStateProvider
        implements Provider2<MutableValue2<NotificationCenterPageState>> {
    /**
     * A null state from the store is rejected here.
     */
    public static MutableValue2<NotificationCenterPageState> provideState(NotificationCenterStore store) {
        return Preconditions.checkNotNull(store.getState());
    }
}
