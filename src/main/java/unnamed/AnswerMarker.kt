package unnamed

/**
 * Has no members of its own; it only marks a BaseItemMarker as an answer.
 */
interface AnswerMarker : BaseItemMarker
