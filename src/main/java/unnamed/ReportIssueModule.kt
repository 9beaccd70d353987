package unnamed

import com.belrelor.android.app.support.ReportIssueActivity

/** The report-an-issue screen's part of the logged-in graph: the screen its presenter drives. */
class ReportIssueModule(val view: ReportIssueView)

/** Fills the report-an-issue screen's presenter and metrics (LoggedInComponent.plus(ReportIssueModule)). */
fun interface ReportIssueComponent {
    fun inject(activity: ReportIssueActivity)
}
