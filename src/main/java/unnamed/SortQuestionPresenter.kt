package unnamed

import com.belrelor.android.app.questions.ui.fragment.sort.StudentSortQuestionFragmentV2

/**
 * Question-scoped injector built from a SortQuestionPresenterInjector module: fills the sorting
 * question screen's fields.
 */
interface SortQuestionPresenter {
    fun inject(fragment: StudentSortQuestionFragmentV2)
}
