/*
 * Exposes the app's shared services through one accessor each, and is itself a startable service.
 */
package unnamed

interface ServiceContainer : StartableService {
    fun analyticsService(): AnalyticsService
    fun networkService(): NetworkService
    fun screenNameTracker(): ScreenNameTracker
    fun imageService(): ImageService
    fun mainThreadExecutor(): MainThreadExecutor
    fun loggingService(): LoggingService
}
