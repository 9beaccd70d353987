package unnamed

import com.belrelor.android.app.learning_tools.ui.fragment.LearningToolFragment

/**
 * Injector built from a LearningToolPresenterModule: fills the learning-tool screen's fields.
 */
interface LearningToolPresenter {
    fun inject(fragment: LearningToolFragment)
}
