package unnamed

import com.belrelor.android.app.questions.ui.fragment.long_question.StudentLongQuestionFragmentV2

/**
 * Question-scoped injector built from a LongQuestionPresenter module: fills the long (written)
 * question screen and the inline long question.
 */
interface LongQuestionComponent {
    fun inject(fragment: StudentLongQuestionFragmentV2)

    fun inject(view: LongQuestionPresenter2)
}
