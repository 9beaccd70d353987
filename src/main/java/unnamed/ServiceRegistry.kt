/*
 * Keeps one TrackerServiceProvider per namespace and returns its service. Both methods lock the
 * registry object, so lookup and registration cannot interleave across threads. firstProvider
 * keeps the first provider ever registered.
 */
package unnamed

import android.content.Context
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized

object ServiceRegistry {
    private var firstProvider: TrackerServiceProvider? = null
    private val providers: MutableMap<String, TrackerServiceProvider> = HashMap()
    @JvmStatic
    @Synchronized
    fun getOrCreateService(
        context: Context,
        namespace: String,
        network: HttpRequestConfig,
          vararg configurations: SerialMarker,
    ): EventIdGenerator {
        // An existing provider is reused and context is ignored; only its configurations change.
        val provider = providers[namespace]
        return if (provider != null) {
            // network is appended after the given configurations, so a, b yields [a, b, network].
            val providerConfigs: MutableList<SerialMarker> = ArrayList<SerialMarker>(configurations.toMutableList())
            providerConfigs.add(network)
            provider.updateConfigurations(providerConfigs)
            provider.getService()
        } else {
            val newProvider = TrackerServiceProvider(
                context,
                namespace,
                network,
                configurations.toList()
            )
            registerProvider(newProvider)
            newProvider.getService()
        }
    }

    @JvmStatic
    @Synchronized
    private fun registerProvider(serviceProvider: TrackerServiceProvider): Boolean {
        val result = providers.put(serviceProvider.namespace, serviceProvider) != null
        if (firstProvider == null) {
            firstProvider = serviceProvider
        }
        return result
    }
}
