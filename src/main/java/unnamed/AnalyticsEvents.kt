/*
 * Builds the AnalyticsEvent objects that page reading events report. Each one fixes the type, some
 * narrow it with a child type, and the note-limit, add-note and edit-note events carry no id.
 */
package unnamed

/** The objects of the reading events a page reports (see CourseEventTracker). */
object AnalyticsEvents {
    fun pageEvent(pageId: String?) = AnalyticsEvent(pageId, "page")
    /**
     * Same page type, narrowed so readableName gives lifetime_access rather than page.
     */
    fun lifetimeAccessEvent(pageId: String?) = AnalyticsEvent(pageId, "page", "lifetime_access")
    fun directToStudentEvent(pageId: String?) = AnalyticsEvent(pageId, "page", "direct_to_student")
    fun addNoteEvent() = AnalyticsEvent(null, "course")
    fun answerEvent(questionId: String) = AnalyticsEvent(questionId, "question")
    fun editNoteEvent() = AnalyticsEvent(null, "summary")
    fun highlightEvent(id: String?) = AnalyticsEvent(id, "highlight")
    fun pageNoteEvent(id: String?) = AnalyticsEvent(id, "note")
    fun pageFullScreenNoteEvent(id: String?) = AnalyticsEvent(id, "note", "notebook")
    fun noteLimitEvent() = AnalyticsEvent(null, "note", "limit")
}
