/*
 * Describes a read-only view of a device's state, including identifiers, locale, tags, permission
 * results and app status flags; the channel id, device info and permission reads suspend. The
 * companion factory wraps a ContactDeviceState in a DeviceInfoStore.
 */
package unnamed

import com.urbanairship.permission.Permission
import com.urbanairship.permission.PermissionStatus
import java.util.Locale

interface AirshipDeviceState {

    companion object {

        /**
         * Create [AirshipDeviceState] instance for the given contact id.
         */
        @JvmStatic
        fun createForContact(contactId: String): AirshipDeviceState = DeviceInfoStore(
            ContactDeviceState(contactId)
        )
    }

    /**
     * Nullable, so callers must handle having no channel id.
     */
    suspend fun getChannelId(): String?

    fun getLocale(): Locale

    fun getPlatform(): String

    fun getAppKey(): String

    suspend fun getDeviceInfo(): NS2?

    suspend fun getPermissionStatuses(): Map<Permission, PermissionStatus>

    fun getTags(): Set<String>

    fun isAppInForeground(): Boolean

    fun isOptedIn(): Boolean

    fun isBackgroundEnabled(): Boolean

    fun getSessionCount(): Long

    fun getLastUpdatedTime(): Long
}
