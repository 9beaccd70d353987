package unnamed

/**
 * The attendance screen's name for the course's answered-item state: a check-in that gets its
 * result clears its item there.
 */
open class AnalyticsTracker : AnsweredItemManager()
