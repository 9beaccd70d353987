package unnamed

/**
 * A screen that can show the notification permission prompt (NotificationPermissionDialog): the
 * assigned screen's and the course lobby's components. What the prompt reads from its parent is
 * declared here as the prompt comes into the build.
 */
interface NotificationPermissionDialogParent {
    /** Builds the dialog's features for one permission request. */
    val permissionLauncher: AssignedNotificationFeatures.PresenterFactory
}
