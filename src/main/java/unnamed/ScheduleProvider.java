/*
 * Dagger-style factory that gets a ValueHolder<ServerConfig> from ServerConfigModule.bindQuery.
 * The ServerConfigSource is fetched from its provider on every get.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScheduleProvider implements Factory<ValueHolder<ServerConfig>> {
    private final ServerConfigModule module;
    private final Provider<ServerConfigSource> sourceProvider;

    public ScheduleProvider(ServerConfigModule module, Provider<ServerConfigSource> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public static ScheduleProvider create(ServerConfigModule module, Provider<ServerConfigSource> sourceProvider) {
        return new ScheduleProvider(module, sourceProvider);
    }

    /**
     * source is typed Object and cast to ServerConfigSource, so a value of another type throws
     * ClassCastException. A null result from bindQuery is rejected by checkNotNull.
     */
    public static ValueHolder<ServerConfig> provide(ServerConfigModule module, Object source) {
        return Preconditions.checkNotNull(module.bindQuery((ServerConfigSource) source));
    }

    @Override
    public ValueHolder<ServerConfig> get() {
        return provide(module, sourceProvider.get());
    }
}
