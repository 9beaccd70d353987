/*
 * Connects a module item click handler to shared state flows. start first installs a listener: a
 * meta item click fills the bottom sheet, hides the question tab and sets split-screen priority to
 * QUESTION. It then collects the selected module item flow. Each non-null selection is forwarded
 * with the page's current module item map. A null selection clears the bottom sheet item instead.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.native_pages.utils.SplitScreenPriority
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows a clicked item in the bottom sheet with [question][SplitScreenPriority.QUESTION] priority,
 * and passes each newly selected module item on to the click handler.
 */
class QuestionSheetItemSelector(
    private val clickHandler: ModuleItemClickHandler,
    private val nativePageManager: PageViewModel,
    private val selectedModuleItemData: MutableStateFlow<BlockModuleData?>,
    private val bottomSheetMetaItem: MutableStateFlow<MetaItem?>,
    private val questionTabVisible: MutableStateFlow<Boolean>,
    private val splitScreenPriority: MutableStateFlow<SplitScreenPriority>
) : SuspendingStartable {
    override suspend fun start() {
        // The listener is installed before collection begins, so clicks can update the flows as
        // soon as selections flow through.
        clickHandler.setListener(object : NoOpListener() {
            override fun onMetaItemClicked(metaItem: MetaItem) {
                bottomSheetMetaItem.value = metaItem
                questionTabVisible.value = false
                splitScreenPriority.value = SplitScreenPriority.QUESTION
            }
        })
        selectedModuleItemData.collectEach { data ->
            if (data != null) {
                clickHandler.selectModuleItem(data.moduleItemId, nativePageManager.getModuleItemMap())
            } else {
                bottomSheetMetaItem.value = null
            }
        }
    }
}
