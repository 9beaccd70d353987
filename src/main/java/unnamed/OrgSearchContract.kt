package unnamed

/** What the organisation search screen asks of its presenter. */
interface OrgSearchContract {
    fun start()
    fun stop()
    fun onQueryChanged(query: String)
    fun loadMore(offset: Int, query: String)
    fun onOrganizationSelected(organization: OrganizationSearchResult)
    fun onContinue()
    fun onContinueWithoutOrganization()
    fun loadDevCredentials()
    fun getDevCredentials(): List<DevLoginCredential>
    fun onDevCredentialSelected(item: DevLoginCredential)
}
