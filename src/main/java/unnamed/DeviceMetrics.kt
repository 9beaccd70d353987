/*
 * Holds a snapshot of device connectivity and location flags, each false unless set, and turns
 * them into a nested map for MapSource consumers.
 */
package unnamed

data class DeviceMetrics(
    val isBluetoothLeSupported: Boolean = false,
    val isBluetoothEnabled: Boolean = false,
    val isGpsLocationSupported: Boolean = false,
    val isGpsLocationEnabled: Boolean = false,
    val isNetworkLocationSupported: Boolean = false,
    val isNetworkLocationEnabled: Boolean = false,
    val isInternetConnected: Boolean = false,
) : MapSource {

    /**
     * Declared in the body rather than the constructor, so it plays no part in equals, hashCode,
     * copy or toString.
     */
    val deviceKey = "device"

    /** The flags under the names the secure attendance presenter reads them by. */
    val gpsSupported: Boolean get() = isGpsLocationSupported
    val gpsEnabled: Boolean get() = isGpsLocationEnabled
    val bluetoothLeSupported: Boolean get() = isBluetoothLeSupported
    val bluetoothEnabled: Boolean get() = isBluetoothEnabled

    /**
     * Returns a one-entry map whose key is the given key, or "device" when it is null, holding the
     * seven flags, e.g. toMap(null) gives {"device": {"bluetooth_le_supported": false, ...}}.
     */
    override fun toMap(key: String?): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            put(
                key ?: deviceKey,
                mutableMapOf<String, Any>().apply {
                    put("bluetooth_le_supported", isBluetoothLeSupported)
                    put("bluetooth_enabled", isBluetoothEnabled)
                    put("gps_supported", isGpsLocationSupported)
                    put("gps_enabled", isGpsLocationEnabled)
                    put("network_location_supported", isNetworkLocationSupported)
                    put("network_location_enabled", isNetworkLocationEnabled)
                    put("is_connected", isInternetConnected)
                }
            )
        }
}
