/*
 * Supplies server-address objects: the address comes from a dynamic provider, and that provider is
 * built from a static address plus a development manager.
 */
package unnamed

import com.belrelor.android.app.network.ServerAddress

class ServerAddressModule {
    fun provideServerAddress(dynamicServerAddressProvider: DynamicServerAddressProvider): ServerAddress {
        return dynamicServerAddressProvider.getServerAddress()
    }

    fun providesDevAwareServerAddressProvider(
        staticAddress: ServerAddress,
        devManager: DevelopmentManager
    ): DynamicServerAddressProvider {
        return DevAwareServerAddressProvider(staticAddress, devManager)
    }
}
