package unnamed

import com.belrelor.android.app.questions.ui.fragment.long_question.StudentLongQuestionFragmentV2

/**
 * Question-scoped injector built from a LongQuestionPresenter module: fills the long (written)
 * question screen.
 */
interface LongQuestionComponent {
    fun inject(fragment: StudentLongQuestionFragmentV2)
}
