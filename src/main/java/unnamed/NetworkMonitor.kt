/*
 * Exposes connectivity as a StateFlow of Boolean that starts from NetworkChecker.isConnected and
 * is updated by the system default-network callback.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.urbanairship.UALog
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow

class NetworkMonitor(context: Context, network: NetworkChecker = NetworkChecker.shared()) {
    companion object Factory {
        operator fun invoke(context: Context) = NetworkMonitor(context)
    }

    val networkStatus: StateFlow<Boolean> = InitialStateFlow({
        network.isConnected(context)
    }, callbackFlow {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: android.net.Network) {
                trySend(true)
            }

            override fun onLost(network: android.net.Network) {
                trySend(false)
            }
        }
        var registered = false
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
            registered = true
        } catch (e: Exception) {
            UALog.e(e) { "Failed to subscribe for network status update" }
            // If callback registration throws, true is sent, so the status falls back to
            // connected.
            trySend(true)
        }
        // Sent after registration so collectors get the current state even before any callback
        // fires, possibly right after the fallback true.
        trySend(network.isConnected(context))
        // Runs when collection stops, and unregisters only if registration succeeded.
        awaitClose {
            if (registered) {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }
    })
}
