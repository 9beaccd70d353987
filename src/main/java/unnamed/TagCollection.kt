package unnamed

/**
 * The queue of answers kept for sending, one per question id, oldest first: the answer
 * submitter stores and sends through it, and the content report reads its size and a question's
 * send attempts.
 */
interface TagCollection {
    fun asList(): List<StoredAnswer>
    fun size(): Int
    fun contains(questionId: String): Boolean
    fun get(questionId: String): StoredAnswer?

    /** Stores the answer, in place of one kept for the same question. */
    fun add(answer: StoredAnswer)

    /** Drops the answer kept for the answer's question. */
    fun remove(answer: StoredAnswer)
}

/** The send queue kept in memory for the logged-in session. */
class MemoryTagCollection : TagCollection {
    private val answers = LinkedHashMap<String, StoredAnswer>()

    @Synchronized override fun asList(): List<StoredAnswer> = answers.values.toList()
    @Synchronized override fun size(): Int = answers.size
    @Synchronized override fun contains(questionId: String): Boolean = questionId in answers
    @Synchronized override fun get(questionId: String): StoredAnswer? = answers[questionId]
    @Synchronized override fun add(answer: StoredAnswer) {
        answers.remove(answer.questionId)
        answers[answer.questionId] = answer
    }
    @Synchronized override fun remove(answer: StoredAnswer) {
        answers.remove(answer.questionId)
    }
}
