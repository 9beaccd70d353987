package unnamed

/**
 * An answer given in a page: the two values the page view pairs (shown together by showPair).
 */
data class AnswerEvent(val left: String?, val right: String)
