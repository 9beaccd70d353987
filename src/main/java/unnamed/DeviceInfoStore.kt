/*
 * Answers AirshipDeviceState queries by forwarding each one to the DeviceInfoProvider method of
 * the same name. Non-suspending getters read the value of a SynchronizedLazy field, and the three
 * suspend getters call getOrFetch on a SuspendingCache field. The provider is therefore reached
 * only through the lambdas those wrappers are given at construction. No call order is required
 * between the getters.
 */
package unnamed

import com.urbanairship.permission.Permission
import com.urbanairship.permission.PermissionStatus
import java.util.Locale

/**
 * [AirshipDeviceState] implementation that reads its values from [DeviceInfoProvider].
 *
 * @param deviceInfoProviderImpl The app's device info provider.
 */
internal class DeviceInfoStore(
    private val deviceInfoProviderImpl: DeviceInfoProvider
) : AirshipDeviceState {

    /**
     * These lambdas call suspend provider methods, which is why their getters are suspend and use
     * getOrFetch instead of value.
     */
    private val permissionStatuses = SuspendingCache { deviceInfoProviderImpl.getPermissionStatuses() }
    private val deviceSettings = SuspendingCache { deviceInfoProviderImpl.getDeviceInfo() }
    private val pushToken = SuspendingCache { deviceInfoProviderImpl.getChannelId() }

    /**
     * Each field serves the override that calls the same provider method as its lambda; for
     * example, isTablet feeds isAppInForeground() and lastUpdateTime feeds getSessionCount().
     */
    private val isTablet = SynchronizedLazy { deviceInfoProviderImpl.isAppInForeground() }
    private val enabledFeatures = SynchronizedLazy { deviceInfoProviderImpl.getTags() }
    private val deviceId = SynchronizedLazy { deviceInfoProviderImpl.getAppKey() }
    private val installTime = SynchronizedLazy { deviceInfoProviderImpl.getLastUpdatedTime() }
    private val platform = SynchronizedLazy { deviceInfoProviderImpl.getPlatform() }
    private val isEmulator = SynchronizedLazy { deviceInfoProviderImpl.isBackgroundEnabled() }
    private val isDarkMode = SynchronizedLazy { deviceInfoProviderImpl.isOptedIn() }
    private val lastUpdateTime = SynchronizedLazy { deviceInfoProviderImpl.getSessionCount() }
    private val locale = SynchronizedLazy { deviceInfoProviderImpl.getLocale() }

    override fun getLocale(): Locale {
        return locale.value
    }

    /**
     * Returns installTime, whose lambda reads getLastUpdatedTime from the provider.
     */
    override fun getLastUpdatedTime(): Long {
        return installTime.value
    }

    override suspend fun getPermissionStatuses(): Map<Permission, PermissionStatus> {
        return permissionStatuses.getOrFetch()
    }

    override fun getSessionCount(): Long {
        return lastUpdateTime.value
    }

    override fun isBackgroundEnabled(): Boolean {
        return isEmulator.value
    }

    override suspend fun getDeviceInfo(): DeviceSettings {
        return deviceSettings.getOrFetch()
    }

    override fun isAppInForeground(): Boolean {
        return isTablet.value
    }

    override suspend fun getChannelId(): String? {
        return pushToken.getOrFetch()
    }

    override fun getAppKey(): String {
        return deviceId.value
    }

    override fun getPlatform(): String {
        return platform.value
    }

    override fun getTags(): Set<String> {
        return enabledFeatures.value
    }

    override fun isOptedIn(): Boolean {
        return isDarkMode.value
    }
}
