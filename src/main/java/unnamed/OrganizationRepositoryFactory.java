/*
 * Factory that builds a new OrganizationRepository on each get(). The repository gets two
 * MutableStateFlow sources and an IoDispatcher, each pulled from its provider at that moment. It
 * calls the constructor directly and applies no null check, unlike the module-backed factories.
 * create and the static provideInstance let callers build the factory or the repository without an
 * instance.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class OrganizationRepositoryFactory implements Factory<OrganizationRepository> {
    private final Provider<MutableStateFlow<OrgMetrics>> firstProvider;

    private final Provider<MutableStateFlow<OrganizationSearchResult>> secondProvider;

    private final Provider<IoDispatcher> thirdProvider;

    public OrganizationRepositoryFactory(Provider<MutableStateFlow<OrgMetrics>> firstProvider,
            Provider<MutableStateFlow<OrganizationSearchResult>> secondProvider,
            Provider<IoDispatcher> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static OrganizationRepositoryFactory create(
            Provider<MutableStateFlow<OrgMetrics>> firstProvider,
            Provider<MutableStateFlow<OrganizationSearchResult>> secondProvider,
            Provider<IoDispatcher> thirdProvider) {
        return new OrganizationRepositoryFactory(firstProvider, secondProvider, thirdProvider);
    }

    public static OrganizationRepository provideInstance(MutableStateFlow<OrgMetrics> organizationDataSource, MutableStateFlow<OrganizationSearchResult> organizationSearchResultDataSource, IoDispatcher dispatcher) {
        return new OrganizationRepository(organizationDataSource, organizationSearchResultDataSource, dispatcher);
    }

    @Override
    public OrganizationRepository get() {
        // Providers are queried in argument order: the metrics flow, the search-result flow, then
        // the dispatcher.
        return provideInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
    }
}
