package unnamed

import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType

/**
 * A screen that hosts the force-update check (the course lobby, which imports this under the name
 * ForceUpdateHandler that the handler feature holds): it hands itself to the handler as [activity]
 * and hears when an update of [ForceUpdateDialogType] is required.
 */
interface ForceUpdateScreen {
    val activity: BaseActivity

    fun onForceUpdateRequired(forceUpdateType: ForceUpdateDialogType)
}
