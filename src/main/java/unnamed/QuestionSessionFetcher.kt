package unnamed

/**
 * Learning-tool records already fetched in this course session, by question id.
 */
interface QuestionSessionFetcher {
    /** The record fetched for the id, or null when none was fetched yet. */
    fun getCached(id: String): QuestionRecord?
}
