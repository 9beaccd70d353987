package unnamed

import com.belrelor.android.app.pages.survey.PageSurveyFragment
import com.belrelor.android.app.pages.survey.PresenterAccessor
import com.belrelor.android.app.pages.survey.`SurveyConstants$SCREENS` as SCREENS

/** What the page survey of one page is built from: the page's content id and its screen. */
class SurveyModule(val contentId: String, val view: SurveyView) {
    fun providePresenter(eventReporter: EventReporter): SurveyNavigator = PageSurveyNavigator(contentId, view, eventReporter)
}

typealias PageSurveyModule = SurveyModule

/** The page survey's graph: it hands the fragment its presenter. */
interface PageSurveyComponent {
    fun inject(fragment: PageSurveyFragment)

    /** The component of [module], with its presenter made from the session's event reporter. */
    class Impl(private val module: SurveyModule, private val eventReporter: EventReporter) : PageSurveyComponent {
        override fun inject(fragment: PageSurveyFragment) = PresenterAccessor.setPresenter(fragment, module.providePresenter(eventReporter))
    }
}

/**
 * The page survey's rules: a rating moves on to the feedback screen, sent feedback moves on to the
 * thank-you screen, and closing any screen ends the survey. What the student gave (the rating, and
 * the trimmed feedback when it isn't empty) is reported once, when the survey ends, and only if a
 * rating was given.
 */
class PageSurveyNavigator(
    private val contentId: String,
    private val view: SurveyView,
    private val eventReporter: EventReporter,
) : SurveyNavigator {
    private var rating: Int? = null
    private var feedback: String? = null
    private var reported = false

    init {
        view.setPresenter(this)
    }

    override fun setProgress(progress: Int) {
        rating = progress
        view.showFeedbackView()
    }

    override fun setTitle(groupList: String) {
        feedback = groupList.trim().takeIf { it.isNotEmpty() }
        view.hideKeyboard()
        report()
        view.showThankyouView()
    }

    override fun showScreen(location: SCREENS) {
        if (location != SCREENS.EMOJI_VIEW) report()
        view.hideKeyboard()
        view.finishSurvey()
    }

    private fun report() {
        val given = rating ?: return
        if (reported) return
        reported = true
        eventReporter.reportSurveySubmitted(
            listOfNotNull("content_id" to contentId, "rating" to given.toString(), feedback?.let { "feedback" to it }).toMap()
        )
    }
}
