package unnamed

import com.belrelor.android.app.questions.ui.fragment.word.StudentWordQuestionFragmentV2

/**
 * Question-scoped injector built from a LongQuestionAltModule: fills the word-answer question
 * screen's fields.
 */
interface LongQuestionAltComponent {
    fun inject(fragment: StudentWordQuestionFragmentV2)
}
