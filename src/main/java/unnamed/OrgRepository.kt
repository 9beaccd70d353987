package unnamed

import io.reactivex.Single

/**
 * The legacy change-organisation screen's search: a page of `limit` organisations from `offset`
 * whose name matches the query, from the organisation search of the app's server.
 */
class OrgRepository(private val api: OrgSearchAndCourseJwtApi) {
    fun search(query: String, limit: Int, offset: Int): Single<OrgSearchResult> =
        api.searchOrganizations(null, query, limit, offset)
            .map { page -> OrgSearchResult(page.organizations.map { Organization(it.id, it.name) }) }
}
