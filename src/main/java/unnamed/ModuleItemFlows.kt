package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.flow.MutableSharedFlow

class ModuleItemFlows {
    fun statusFlow(data: BlockModuleData): OptInValue<ModuleItemStatus> = data.moduleItemStatus.toOptInState()
    fun enabledFlow(data: BlockModuleData): OptInValue<Boolean> = data.isEnabled.toOptInState()

    fun createClickAction(click: ClickAction) = FeatureGroup(click)

    /**
     * There is no replay and no buffer, so events emitted before anyone collects are lost.
     */
    val events = MutableSharedFlow<Any>()
}
