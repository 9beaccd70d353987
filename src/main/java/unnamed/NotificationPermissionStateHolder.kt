package unnamed

/** The notification centre's name for a screen that can show the notification permission prompt. */
typealias NotificationPermissionStateHolder = NotificationPermissionDialogParent
