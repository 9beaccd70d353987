/*
 * Supplies the CoroutineScope returned by SublistSubscriberModule.getScope. The static provide
 * throws if that scope is null, and get delegates to it with the module given at construction.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class SublistSubscriberModule_GetScopeFactory implements Factory<CoroutineScope> {

    private final SublistSubscriberModule source;

    public SublistSubscriberModule_GetScopeFactory(SublistSubscriberModule module) {
        this.source = module;
    }

    public static SublistSubscriberModule_GetScopeFactory create(SublistSubscriberModule module) {
        return new SublistSubscriberModule_GetScopeFactory(module);
    }

    public static CoroutineScope provide(SublistSubscriberModule module) {
        return Preconditions.checkNotNull(module.getScope());
    }

    @Override
    public CoroutineScope get() {
        return provide(this.source);
    }
}
