/*
 * Turns a block's module status and enabled values into state flows through toOptInState, wraps
 * click actions in a FeatureGroup, and shares one event flow.
 */
package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

class ModuleItemFlows {
    fun statusFlow(data: BlockModuleData): StateFlow<ModuleItemStatus> = data.moduleItemStatus.toOptInState()
    fun enabledFlow(data: BlockModuleData): StateFlow<Boolean> = data.isEnabled.toOptInState()

    fun createClickAction(click: ClickAction) = FeatureGroup(click)

    val events = MutableSharedFlow<Any>()
}
