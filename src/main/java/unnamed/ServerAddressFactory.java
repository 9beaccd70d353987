/*
 * Supplies the ServerAddress by passing a DevelopmentManager, taken from configProvider on each
 * get(), to NetworkModule.provideServerAddress. The address therefore follows whatever config the
 * provider returns at that moment. A null address is rejected by checkNotNullFromProvides.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.network.ServerAddress;
import javax.inject.Provider;

public final class ServerAddressFactory implements Factory<ServerAddress> {
  private final NetworkModule networkModule;

  private final Provider<DevelopmentManager> configProvider;

  public ServerAddressFactory(NetworkModule networkModule,
      Provider<DevelopmentManager> configProvider) {
    this.networkModule = networkModule;
    this.configProvider = configProvider;
  }

  public static ServerAddressFactory create(NetworkModule networkModule,
      Provider<DevelopmentManager> configProvider) {
    return new ServerAddressFactory(networkModule, configProvider);
  }

  public static ServerAddress provideServerAddress(NetworkModule networkModule,
      DevelopmentManager config) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideServerAddress(config));
  }

  @Override
  public ServerAddress get() {
    return provideServerAddress(networkModule, configProvider.get());
  }
}
