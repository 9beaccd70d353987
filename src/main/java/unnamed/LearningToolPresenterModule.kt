package unnamed

import com.belrelor.android.app.api.model.json.MetaItem

/**
 * The learning-tool screen's module: the web view screen, its meta item and the platform name the
 * tool's page is asked for.
 */
open class LearningToolPresenterModule(
    val view: LearningToolView,
    val metaItem: MetaItem,
    val platform: String
)

/**
 * The name the learning-tool screen builds its module under.
 */
class LearningToolModule(view: LearningToolView, metaItem: MetaItem, platform: String) :
    LearningToolPresenterModule(view, metaItem, platform)
