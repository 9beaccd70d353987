/*
 * Adapts the module's provideCoroutineContext to a Factory. get() delegates to the static
 * provideCoroutineContext, which asks the module again on every request and rejects a null result.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineModule2_ProvideCoroutineContextFactory implements Factory<CoroutineContext> {
    private final CoroutineModule2 module;

    /**
     * Only stores the module; no context is built until get() is called.
     */
    public CoroutineModule2_ProvideCoroutineContextFactory(CoroutineModule2 coroutineModule) {
        this.module = coroutineModule;
    }

    public static CoroutineModule2_ProvideCoroutineContextFactory create(CoroutineModule2 coroutineModule) {
        return new CoroutineModule2_ProvideCoroutineContextFactory(coroutineModule);
    }

    public static CoroutineContext provideCoroutineContext(CoroutineModule2 coroutineModule) {
        return Preconditions.checkNotNullFromProvides(coroutineModule.provideCoroutineContext());
    }

    @Override
    public CoroutineContext get() {
        return provideCoroutineContext(module);
    }
}
