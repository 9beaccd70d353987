/*
 * Declares an internal component contract that hands out a feature group, a logger, a shared flow
 * and three state objects, created per BlockModuleData by the nested Factory.
 */
package unnamed

import com.belrelor.android.app.logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow

internal interface ComponentProvider2 {
    fun features(): FeatureGroup
    fun logger(): Logger

    fun dispatcher(): QuestionPreviewStatusLabelState
    fun stateHolder(): MutableSharedFlow<Any>
    fun navigator(): QuestionPreviewBorderState
    fun repository(): QuestionPreviewButtonState

    interface Factory {
        fun create(data: BlockModuleData): ComponentProvider2
    }
}
