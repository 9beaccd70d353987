package unnamed;

public final class NavigationEventsFactory implements Provider2<MutableEventFlow<Object>> {
    /**
     * Hands out the store's navigation event flow; a null flow is rejected by the provides check.
     */
    public static MutableEventFlow<Object> provideOrderProfile(NotificationPermissionStore store) {
        return ProvisionChecks.checkNotNullFromProvides(store.getNavigationEvents());
    }
}
