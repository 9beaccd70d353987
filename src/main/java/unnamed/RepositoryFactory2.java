package unnamed;

import dagger.internal.Preconditions;

public final class RepositoryFactory2 implements Provider2<CoroutineScope> {

    /**
     * Module that supplies the scope.
     */
    private final SublistSubscriberModule source;

    public RepositoryFactory2(SublistSubscriberModule module) {
        this.source = module;
    }

    public static RepositoryFactory2 create(SublistSubscriberModule module) {
        return new RepositoryFactory2(module);
    }

    /**
     * A null scope from the module is rejected rather than returned.
     */
    public static CoroutineScope provide(SublistSubscriberModule module) {
        return Preconditions.checkNotNull(module.getScope());
    }

    @Override
    public CoroutineScope get() {
        return provide(this.source);
    }
}
