package unnamed

/** The page survey's screen as its presenter drives it. */
interface SurveyView {
    fun setPresenter(presenter: SurveyNavigator)
    fun showFeedbackView()
    fun showThankyouView()
    fun hideKeyboard()
    fun finishSurvey()
}
