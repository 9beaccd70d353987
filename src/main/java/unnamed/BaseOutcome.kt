package unnamed

/** The base of the outcome types; it carries nothing itself. */
abstract class BaseOutcome
