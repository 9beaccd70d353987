/*
 * Reports student analytics events for a page. Each public method sends a verb and a primary event
 * to the reporter taken from the metric manager, and every report also carries a second event
 * chosen by course type. The course type is read from the StateFlow at each call, so a change
 * between calls shows up in the next report. Page ids are read from the page view model at call
 * time as well. Two type aliases expose the same class under other names.
 */
package unnamed

import com.belrelor.android.app.native_pages.features.CourseType
import com.belrelor.android.app.util.metrics.helios.event.Verbs
import kotlinx.coroutines.flow.StateFlow

/**
 * Reports page events together with an event for the current course type.
 */
class CourseEventTracker(
    private val courseType: StateFlow<CourseType>,
    private val pageManager: PageViewModel,
    metricManager: MetricManager
) {
    /**
     * Taken once at construction, so this tracker keeps the same reporter for its whole lifetime.
     */
    private val eventReporter = metricManager.eventReporter

    /**
     * Picks the second event of every report from the course type's current value. The when
     * returns a value with no else branch, so it must cover every CourseType case, and a new case
     * won't compile until it is handled here.
     */
    private fun courseSpecificEvent(): AnalyticsEvent {
        val id = pageManager.pageId
        return when (courseType.value) {
            CourseType.NORMAL -> AnalyticsEvents.pageEvent(id)
            CourseType.LIFETIME_ACCESS -> AnalyticsEvents.lifetimeAccessEvent(id)
            CourseType.DIRECT_TO_STUDENT -> AnalyticsEvents.directToStudentEvent(id)
        }
    }

    fun trackViewCourse() {
        eventReporter.reportStudentEvent(
            Verbs.VIEWS,
            AnalyticsEvents.addNoteEvent(),
            courseSpecificEvent()
        )
    }

    /**
     * questionId goes only into the primary answer event; the course event still uses the page id.
     */
    fun trackQuestionSubmit(questionId: String) {
        eventReporter.reportStudentEvent(
            Verbs.SUBMITS,
            AnalyticsEvents.answerEvent(questionId),
            courseSpecificEvent(),
        )
    }

    fun trackViewSummary() {
        eventReporter.reportStudentEvent(
            Verbs.VIEWS,
            AnalyticsEvents.editNoteEvent(),
            courseSpecificEvent(),
        )
    }

    /**
     * Passes null as the highlight id, like trackEdit; only trackRemove passes a real id.
     */
    fun trackCreate() {
        eventReporter.reportStudentEvent(
            Verbs.CREATES,
            AnalyticsEvents.highlightEvent(null),
            courseSpecificEvent(),
        )
    }

    fun trackEdit() {
        eventReporter.reportStudentEvent(
            Verbs.EDITS,
            AnalyticsEvents.highlightEvent(null),
            courseSpecificEvent(),
        )
    }

    fun trackRemove(id: String?) {
        eventReporter.reportStudentEvent(
            Verbs.REMOVES,
            AnalyticsEvents.highlightEvent(id),
            courseSpecificEvent(),
        )
    }

    /**
     * For a NORMAL course both events are pageEvent for the same page id.
     */
    fun trackNavigateTo() {
        eventReporter.reportStudentEvent(
            Verbs.NAVIGATES_TO,
            AnalyticsEvents.pageEvent(pageManager.pageId),
            courseSpecificEvent(),
        )
    }

    /**
     * Uses the NAVIGATES_TO verb, like trackNavigateTo; only the primary event differs, a
     * full-screen note event for the page id.
     */
    fun trackNavigateAway() {
        eventReporter.reportStudentEvent(
            Verbs.NAVIGATES_TO,
            AnalyticsEvents.pageFullScreenNoteEvent(pageManager.pageId),
            courseSpecificEvent(),
        )
    }

    /**
     * Passes null as the note id, like trackEditItem; only trackDelete passes a real id.
     */
    fun trackCreateItem() {
        eventReporter.reportStudentEvent(
            Verbs.CREATES,
            AnalyticsEvents.pageNoteEvent(null),
            courseSpecificEvent(),
        )
    }

    fun trackDelete(id: String?) {
        eventReporter.reportStudentEvent(
            Verbs.DELETES,
            AnalyticsEvents.pageNoteEvent(id),
            courseSpecificEvent(),
        )
    }

    fun trackEditItem() {
        eventReporter.reportStudentEvent(
            Verbs.EDITS,
            AnalyticsEvents.pageNoteEvent(null),
            courseSpecificEvent(),
        )
    }

    /**
     * trackCannotAddNote delegates here, so both send the same VIEWS and note-limit pair, and the
     * reports can't be told apart.
     */
    fun trackViewAll() {
        eventReporter.reportStudentEvent(
            Verbs.VIEWS,
            AnalyticsEvents.noteLimitEvent(),
            courseSpecificEvent(),
        )
    }

    /**
     * The other full-screen note reports pass the page id or null; this one passes the caller's
     * id.
     */
    fun trackDeleteNavigation(id: String?) {
        eventReporter.reportStudentEvent(
            Verbs.DELETES,
            AnalyticsEvents.pageFullScreenNoteEvent(id),
            courseSpecificEvent(),
        )
    }

    fun trackEditNavigation() {
        eventReporter.reportStudentEvent(
            Verbs.EDITS,
            AnalyticsEvents.pageFullScreenNoteEvent(null),
            courseSpecificEvent(),
        )
    }

    /** The reader opened the page's notebook from the bar. */
    fun notebookFromTray() {
        // Same primary event as trackEditNavigation, null id included; only the verb differs,
        // VIEWS instead of EDITS.
        eventReporter.reportStudentEvent(
            Verbs.VIEWS,
            AnalyticsEvents.pageFullScreenNoteEvent(null),
            courseSpecificEvent(),
        )
    }

    /** A note that can't be added: the reader met the note limit. */
    fun trackCannotAddNote() = trackViewAll()

    /**
     * Same primary event as trackNavigateTo; only the verb differs.
     */
    fun trackViewNavigation() {
        eventReporter.reportStudentEvent(
            Verbs.VIEWS,
            AnalyticsEvents.pageEvent(pageManager.pageId),
            courseSpecificEvent(),
        )
    }
}

/** The page's event reporter under the names the note dialogs and the highlight feature use. */
typealias HeliosReporter = CourseEventTracker
/**
 * Both aliases name the same class, so a value typed as one can be used as the other.
 */
typealias Helios = CourseEventTracker
