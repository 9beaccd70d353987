/*
 * Supplies the navigation events flow of a NotificationPermissionStore for injection, passed
 * through a not-null provisioning check.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class NavigationEventsFactory implements Factory<MutableSharedFlow<Object>> {
    public static MutableSharedFlow<Object> provideOrderProfile(NotificationPermissionStore store) {
        return ProvisionChecks.checkNotNullFromProvides(store.getNavigationEvents());
    }
}
