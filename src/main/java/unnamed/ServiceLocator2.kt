/*
 * Keeps a fixed set of service objects keyed by their exact runtime class and hands each one out
 * through the ServiceContainer getters. The map is built once in init and cannot be changed
 * afterward. start starts every stored object that is a StartableService, in the HashMap's
 * iteration order.
 */
package unnamed

import android.app.Application
import java.util.Collections
import java.util.HashMap

class ServiceLocator2(services: List<Any>): ServiceContainer {

    private val servicesByType: Map<Class<*>, Any>

    init {
        val temp = HashMap<Class<*>, Any>()
        // Keying by runtime class means a later object of the same class replaces an earlier one.
        // A lookup finds an object only when the requested class is exactly its class, not a
        // supertype.
        services.forEach { temp[it::class.java] = it }
        servicesByType = Collections.unmodifiableMap(temp)
    }

    private fun <T: Any> getService(type: Class<T>): T {
        // A class that is not in the map throws IllegalArgumentException naming the type.
        @Suppress("UNCHECKED_CAST")
        return servicesByType[type] as? T?: throw IllegalArgumentException("Service not found: $type")
    }

    override fun getPrimaryService(): AnalyticsService = getService(AnalyticsService::class.java)

    override fun getNetworkService(): NetworkService = getService(NetworkService::class.java)

    override fun getStorageService(): ScreenNameTracker = getService(ScreenNameTracker::class.java)

    override fun getImageService(): ImageService = getService(ImageService::class.java)

    override fun getClockService(): MainThreadExecutor = getService(MainThreadExecutor::class.java)

    override fun getLoggingService(): LoggingService = getService(LoggingService::class.java)

    override fun start() {
        servicesByType.values.filterIsInstance(StartableService::class.java).forEach { it.start() }
    }

    companion object Factory {

        @JvmStatic
        fun create(application: Application): ServiceContainer = ServiceLocator2(
            listOf(
                LoggingService.getInstance(application),
                NetworkService(application),
                MainThreadExecutor(),
                ImageService.getInstance(application),
                AnalyticsService.Companion.getInstance(),
                ScreenNameTracker.Companion.getInstance(application)
            )
        )
    }
}
