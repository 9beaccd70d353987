package unnamed

import com.belrelor.android.app.logging.Logger

internal interface ComponentProvider2 {
    fun features(): FeatureGroup
    fun logger(): Logger

    fun dispatcher(): QuestionPreviewStatusLabelState
    fun stateHolder(): MutableEventFlow<Any>
    fun navigator(): QuestionPreviewBorderState
    fun repository(): QuestionPreviewButtonState

    /**
     * Builds a provider from the given module data.
     */
    interface Factory {
        fun create(data: BlockModuleData): ComponentProvider2
    }
}
