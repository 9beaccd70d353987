package unnamed

/**
 * The app-wide reporter the app component hands out by getNotifications(): its getReporter()
 * reports, as the metric manager's does.
 */
typealias Notifications = MetricManager
