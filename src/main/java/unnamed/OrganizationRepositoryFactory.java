package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Builds a new OrganizationRepository on every get(). Nothing is cached, so each caller gets its
 * own instance.
 */
public final class OrganizationRepositoryFactory implements Provider2<OrganizationRepository> {
    private final Provider3<MutableStateFlow<OrgMetrics>> firstProvider;

    private final Provider3<MutableStateFlow<OrganizationSearchResult>> secondProvider;

    private final Provider3<IoDispatcher> thirdProvider;

    public OrganizationRepositoryFactory(Provider3<MutableStateFlow<OrgMetrics>> firstProvider,
            Provider3<MutableStateFlow<OrganizationSearchResult>> secondProvider,
            Provider3<IoDispatcher> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static OrganizationRepositoryFactory create(
            Provider3<MutableStateFlow<OrgMetrics>> firstProvider,
            Provider3<MutableStateFlow<OrganizationSearchResult>> secondProvider,
            Provider3<IoDispatcher> thirdProvider) {
        return new OrganizationRepositoryFactory(firstProvider, secondProvider, thirdProvider);
    }

    /**
     * Lets callers build a repository directly from ready values, without providers.
     */
    public static OrganizationRepository provideInstance(MutableStateFlow<OrgMetrics> organizationDataSource, MutableStateFlow<OrganizationSearchResult> organizationSearchResultDataSource, IoDispatcher dispatcher) {
        return new OrganizationRepository(organizationDataSource, organizationSearchResultDataSource, dispatcher);
    }

    @Override
    public OrganizationRepository get() {
        // Each call pulls a fresh value from all three providers.
        return provideInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
    }
}
