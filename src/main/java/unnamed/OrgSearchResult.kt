package unnamed

/** One page of the legacy change-organisation search. */
class OrgSearchResult(val orgs: List<Organization>)
