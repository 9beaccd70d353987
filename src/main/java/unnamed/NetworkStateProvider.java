/*
 * Answers whether the active network is Wi-Fi or cellular by reading its capabilities from the
 * system connectivity service; both checks share one helper, and nothing is cached between calls.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Which kind of network the device is on now.
 */
public class NetworkStateProvider {
    private final ConnectivityManager connectivityManager;

    public NetworkStateProvider(Context context) {
        connectivityManager = context.getSystemService(ConnectivityManager.class);
    }

    public boolean isWifiConnected() {
        return hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public boolean isMobileConnected() {
        return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    private boolean hasTransport(int transport) {
        // Without the service, every check reports false.
        if (connectivityManager == null) {
            return false;
        }
        // Null capabilities give false, and a matching transport only counts if the network also
        // reports the internet capability.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(transport)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
