package unnamed

import com.belrelor.android.app.questions.ui.fragment.fill_in_the_blanks.StudentFillInTheBlanksQuestionFragmentV2

/**
 * Question-scoped injector built from a ViewPresenterModule: fills the fill-in-the-blanks question
 * screen's fields.
 */
interface ViewPresenter {
    fun inject(fragment: StudentFillInTheBlanksQuestionFragmentV2)
}
