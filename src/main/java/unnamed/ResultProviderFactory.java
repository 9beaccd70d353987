/*
 * Produces an Lt2.b by combining a module with values from two providers. Each get() asks the
 * primary provider, then the secondary one, and hands both to the static provide(), which returns
 * the module's d() result and rejects null through checkNotNullFromProvides; this class keeps no
 * result between calls.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResultProviderFactory implements Factory<Lt2.b>  {

    private final ConverterModule module;

    private final Provider<Lt2.b> primaryProvider;

    private final Provider<aR0> secondaryProvider;

    public ResultProviderFactory(
            ConverterModule module,
            Provider<Lt2.b> primaryProvider,
            Provider<aR0> secondaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    public static ResultProviderFactory create(
            ConverterModule module,
            Provider<Lt2.b> primaryProvider,
            Provider<aR0> secondaryProvider) {
        return new ResultProviderFactory(
                module,
                primaryProvider,
                secondaryProvider);
    }

    /**
     * Takes already resolved values rather than providers, so it can be called without a factory
     * instance.
     */
    public static Lt2.b provide(
            ConverterModule instance,
            Lt2.b primary,
            aR0 secondary) {
        return Preconditions.checkNotNullFromProvides(instance.d(primary, secondary));
    }

    @Override
    public Lt2.b get() {
        return provide(module, primaryProvider.get(), secondaryProvider.get());
    }
}
