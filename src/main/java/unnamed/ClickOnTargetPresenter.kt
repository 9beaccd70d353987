package unnamed

import com.belrelor.android.app.questions.ui.fragment.click_target.StudentClickOnTargetQuestionFragmentV2

/**
 * Question-scoped injector built from a ClickOnTargetQuestionView module: fills the
 * click-on-target question screen's fields.
 */
interface ClickOnTargetPresenter {
    fun inject(fragment: StudentClickOnTargetQuestionFragmentV2)
}
