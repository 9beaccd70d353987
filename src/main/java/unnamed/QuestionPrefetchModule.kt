package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.ui.fragment.loading.QuestionLoadingFragment

/**
 * The question-loading screen's module: the screen that fetches (or takes from the prefetch cache)
 * the question of one meta item before its own question screen is shown.
 */
open class QuestionPrefetchModule(
    val fragment: QuestionLoadingFragment,
    val metaItem: MetaItem
)

/**
 * The name the loading screen builds its module under.
 */
class QuestionLoadingModule(fragment: QuestionLoadingFragment, metaItem: MetaItem) :
    QuestionPrefetchModule(fragment, metaItem)
