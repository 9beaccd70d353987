/*
 * Supplies a TestResultSource by fetching a TestRepository from its provider on each get call and
 * passing it to the module's provideRepository method.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UseCaseFactory implements Factory<TestResultSource> {
    private final ApiModule module;
    private final Provider<TestRepository> repositoryProvider;

    public UseCaseFactory(ApiModule module, Provider<TestRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static UseCaseFactory create(ApiModule module, Provider<TestRepository> repositoryProvider) {
        return new UseCaseFactory(module, repositoryProvider);
    }

    public static TestResultSource provide(ApiModule module, TestRepository repository) {
        // Dagger's check turns a null from the module into an exception at injection time instead
        // of injecting null.
        return Preconditions.checkNotNullFromProvides(module.provideRepository(repository));
    }

    @Override
    public TestResultSource get() {
        return provide(module, repositoryProvider.get());
    }
}
