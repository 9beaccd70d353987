/*
 * Factory that obtains the ServerAddress from a ServerConfig held directly rather than through a
 * Provider. A null address is rejected by ProvisionChecks.checkNotNull.
 */
package unnamed;

import com.belrelor.android.app.network.ServerAddress;

public final class ServerAddressProvider implements Factory<ServerAddress> {
    private final ServerConfig configProvider;

    public ServerAddressProvider(ServerConfig configProvider) {
        this.configProvider = configProvider;
    }

    public static ServerAddressProvider create(ServerConfig configProvider) {
        return new ServerAddressProvider(configProvider);
    }

    public static ServerAddress provideServerAddress(ServerConfig configProvider) {
        return ProvisionChecks.checkNotNull(configProvider.getServerAddress());
    }

    @Override
    public ServerAddress get() {
        // Asks the config each time, so the result reflects whatever getServerAddress returns at
        // that moment.
        return provideServerAddress(configProvider);
    }
}
