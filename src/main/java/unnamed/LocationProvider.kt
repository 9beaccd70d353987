package unnamed

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import android.os.Looper

/**
 * Current location from the platform LocationManager for the secure check-in. A listener hears
 * one recent fix (at most 30 s old, see [LocationRecencyChecker]) per request, or why none can
 * come: location off, no network, or no permission.
 */
open class LocationProvider(
    private val locationManager: LocationManager,
    private val locationRecency: LocationRecencyChecker,
    private val updateLooper: Looper,
) {
    interface LocationListener {
        fun onLocationChanged(location: Location)
        fun locationServicesNetworkDisabled()
        fun locationServicesGPSDisabled()
        fun locationServicesUserPermissionDenied()
        fun locationServicesEnabled()
    }

    private val listeners = LinkedHashMap<LocationListener, android.location.LocationListener>()

    /**
     * Sends the last known fix at once if it is recent, else waits for the next one from GPS
     * (or the network provider when GPS is off).
     */
    @SuppressLint("MissingPermission")
    open fun requestLocationUpdates(listener: LocationListener) {
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (!gps && !network) {
            listener.locationServicesGPSDisabled()
            return
        }
        if (!network) {
            listener.locationServicesNetworkDisabled()
        }
        val provider = if (gps) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        try {
            val last = locationManager.getLastKnownLocation(provider)
            if (locationRecency.isRecentLocation(last)) {
                listener.onLocationChanged(last!!)
                return
            }
            removeListener(listener)
            val platformListener = object : android.location.LocationListener {
                override fun onLocationChanged(location: Location) {
                    if (locationRecency.isRecentLocation(location)) {
                        if (listeners[listener] === this) listeners.remove(listener)
                        locationManager.removeUpdates(this)
                        listener.onLocationChanged(location)
                    }
                }

                /** Location was switched back on while a fix was awaited. */
                override fun onProviderEnabled(provider: String) = listener.locationServicesEnabled()
            }
            listeners[listener] = platformListener
            locationManager.requestLocationUpdates(provider, 0L, 0f, platformListener, updateLooper)
        } catch (e: SecurityException) {
            listener.locationServicesUserPermissionDenied()
        }
    }

    open fun removeListener(listener: LocationListener) {
        listeners.remove(listener)?.let { locationManager.removeUpdates(it) }
    }
}
