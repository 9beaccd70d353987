@file:JvmName("NetworkCapabilitiesCompat")

package unnamed

import android.net.NetworkRequest
import android.os.Build

/**
 * Below API 31, only the ids in this fixed list can be reported, in list order.
 */
internal val NetworkRequest.transportTypesCompat: IntArray
    get() = if (Build.VERSION.SDK_INT >= 31) {
        NetworkCapabilitiesCompat31.getTransportTypes(this)
    } else {
        // Transport ids probed one by one on older platforms
        intArrayOf(2, 0, 3, 6, 9, 8, 4, 1, 5)
            .filter { NetworkRequestQueries.hasTransport(this, it) }.toIntArray()
    }

/**
 * Below API 31, only listed ids are checked; results follow list order.
 */
internal val NetworkRequest.capabilitiesCompat: IntArray
    get() = if (Build.VERSION.SDK_INT >= 31) {
        NetworkCapabilitiesCompat31.getCapabilities(this)
    } else {
        // Capability ids probed one by one on older platforms
        intArrayOf(
            17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14,
            16, 6, 9
        ).filter { NetworkRequestQueries.hasCapability(this, it) }.toIntArray()
    }
