/*
 * Supplies the IoDispatcher from DispatchersModule.provideIoDispatcher. The static provide rejects
 * a null result, and get delegates to it with the stored module.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class SourceFactory implements Factory<IoDispatcher> {
    private final DispatchersModule source;

    public SourceFactory(DispatchersModule module) {
        this.source = module;
    }

    public static SourceFactory create(DispatchersModule module) {
        return new SourceFactory(module);
    }

    public static IoDispatcher provide(DispatchersModule module) {
        return Preconditions.checkNotNull(module.provideIoDispatcher());
    }

    @Override
    public IoDispatcher get() {
        return provide(this.source);
    }
}
