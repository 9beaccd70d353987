/*
 * Builds a Configuration from a ConfigurationRequest through the module's createConfiguration, and
 * the static provide rejects a null result with Preconditions.checkNotNull.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ConfigurationFactory implements Factory<Configuration> {
    public static Configuration provide(ConfigurationModule configurationModule, ConfigurationRequest configurationRequest) {
        return Preconditions.checkNotNull(configurationModule.createConfiguration(configurationRequest));
    }

    public Configuration get() {
        throw null;
    }
}
