package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent
import javax.inject.Inject

/**
 * Turns a metric event into the analytics sentence that stands for it, through [EventReporter]'s
 * report methods. The metric's attributes are flattened to strings ("props.url", "error_type"...)
 * and travel as the event's properties; the content id is the sentence's object id. Metric events
 * with no student action behind them (pull to refresh, prompts, bookkeeping) give no sentence, nor
 * do those whose screens report the sentence themselves (question views and answer attempts).
 */
class MetricToHeliosMapper @Inject constructor() {

    fun mapToHelios(
        metricEvent: MetricEvent,
        eventReporter: EventReporter,
        contentId: String?,
        props: Map<String, Any>?,
    ) {
        val json = props?.let { mutableMapOf<String, String>().apply { PropertyFlattener.flatten("", it, this) } }
        with(eventReporter) {
            when (metricEvent) {
                MetricEvent.AttendanceBluetoothDataSubmitSuccess,
                MetricEvent.AttendanceBluetoothDataSubmitFail -> attendanceBluetoothData(json, contentId)
                MetricEvent.AttendanceLocationDataSubmitSuccess,
                MetricEvent.AttendanceLocationDataSubmitFail -> attendanceLocationData(json, contentId)
                MetricEvent.AttendanceGradeReceivedAbsent,
                MetricEvent.AttendanceGradeReceivedPresent -> reportAttendanceReceived(json, contentId)
                MetricEvent.AttendanceCodeSubmitCorrect,
                MetricEvent.AttendanceCodeSubmitIncorrect,
                MetricEvent.AttendanceCodeSubmitFail -> reportAttendanceSubmitted(json, contentId)
                MetricEvent.CourseEnter, MetricEvent.CourseEnterFail -> courseOpen(json, contentId)
                MetricEvent.CourseExit -> reportCourseClosed(contentId)
                MetricEvent.CourseEnrollSuccess -> reportCourseEnrolled(json, contentId)
                MetricEvent.CourseUnenrollSuccess -> reportCourseUnenrolled(json, contentId)
                MetricEvent.PageViewSuccess -> reportPageViewed(json, contentId)
                MetricEvent.DiscussionViewSuccess -> reportDiscussionViewedWithData(json, contentId)
                MetricEvent.DiscussionAnswerFail,
                MetricEvent.DiscussionCommentAnswerFail -> reportDiscussionAnswerFailed(json, contentId)
                MetricEvent.QuestionAnswerFail -> reportQuestionAnswerFailed(json, contentId)
                MetricEvent.FolderTap -> reportFolderOpened(json, contentId)
                MetricEvent.FileDownloadSuccess,
                MetricEvent.FileSubmissionQuestionFileDownloadSuccess -> reportFileDownloaded(json, contentId)
                MetricEvent.FileViewSuccess -> reportFileViewedWithData(json, contentId)
                MetricEvent.SlideViewSuccess -> reportPresentationViewedWithData(json, contentId)
                MetricEvent.GradebookItemTap -> reportGradeItemViewed(json, contentId)
                MetricEvent.RootedDeviceDetected -> reportRootedDeviceDetected(json)
                MetricEvent.ScreenWelcomeView -> reportWelcomeViewed(json)
                MetricEvent.ErrorView -> reportLoadError(json)
                else -> Unit
            }
        }
    }
}
