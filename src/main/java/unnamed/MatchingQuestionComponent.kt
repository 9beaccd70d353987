package unnamed

import com.belrelor.android.app.questions.ui.fragment.matching.StudentMatchingQuestionFragmentV2

/**
 * Question-scoped injector built from a MatchingQuestionModule: fills the matching question screen's
 * fields.
 */
interface MatchingQuestionComponent {
    fun inject(fragment: StudentMatchingQuestionFragmentV2)
}
