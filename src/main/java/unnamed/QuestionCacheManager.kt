package unnamed

import com.belrelor.android.app.questions.ui.fragment.loading.QuestionLoadingFragment

/**
 * Injector built from a QuestionPrefetchModule: fills the question-loading screen's fields.
 */
interface QuestionCacheManager {
    fun inject(fragment: QuestionLoadingFragment)
}
