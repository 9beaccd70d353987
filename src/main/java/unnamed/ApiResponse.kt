package unnamed

/** One page of an organisation search: the organisations found and the total count of matches. */
class ApiResponse(val organizations: List<OrganizationSearchResult>, val total: Int) {
    class Builder {
        private var results: List<OrganizationSearchResult> = emptyList()
        private var totalCount = 0

        fun setResults(value: List<OrganizationSearchResult>) = apply { results = value }
        fun setTotalCount(value: Int) = apply { totalCount = value }
        fun build() = ApiResponse(results, totalCount)
    }
}
