package unnamed

/**
 * An organisation as the legacy change-organisation screen lists it: its id (handed back as the
 * choice) and its name. Equal by both, so the screen can find where two pages of results overlap.
 */
data class Organization(val id: String, val name: String)
