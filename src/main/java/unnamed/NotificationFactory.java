/*
 * Provides the NotificationMessageMapper held by a NotificationComponent, throwing through
 * checkNotNullFromProvides when getMapper returns null rather than passing null on.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.notification_centre.models.NotificationMessageMapper;

public final class NotificationFactory implements Factory<NotificationMessageMapper> {
    public static NotificationMessageMapper get(NotificationComponent component) {
        return Preconditions.checkNotNullFromProvides(component.getMapper());
    }
}
