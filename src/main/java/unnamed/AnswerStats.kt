package unnamed

/** How many of the class's items can be answered, and how many of those are answered. */
data class AnswerStats(
    val answerable: Int = 0,
    val answered: Int = 0,
) {
    /** The number of answerable items still unanswered, as the class screen's header shows it. */
    fun summary(): Int = answerable - answered
}
