/*
 * Exposes the connectivity manager's active network as a nullable property.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network

val ConnectivityManager.activeNetwork: Network? get() = getActiveNetwork()
