package unnamed

/**
 * The logged-in support screen's support source (THLoggedInSupport injects it). Written from its
 * callers: the screen reads nothing from it, so it holds nothing.
 */
class SupportRepository
