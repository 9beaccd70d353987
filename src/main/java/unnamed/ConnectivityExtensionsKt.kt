/*
 * Thin extensions that forward to the platform connectivity methods; member functions take
 * precedence over extensions, so each call inside resolves to the member rather than back to the
 * extension.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getNetworkCapabilities(network: Network?): NetworkCapabilities? {
    return getNetworkCapabilities(network)
}

fun NetworkCapabilities.hasCapability(capability: Int) = this.hasCapability(capability)

fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    unregisterNetworkCallback(networkCallback)
}
