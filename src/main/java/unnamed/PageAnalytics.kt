package unnamed

/**
 * The analytics of one native page.
 */
interface PageAnalytics
