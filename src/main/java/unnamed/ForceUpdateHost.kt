package unnamed

import android.content.Context
import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType

/**
 * A screen that runs the force-update check and hears its outcome.
 */
interface ForceUpdateHost {
    fun getContext(): Context

    /** Called once the check lets the user go on: no update was due, or an optional one was dismissed. */
    fun onForceUpdateResult(forceUpdateType: ForceUpdateDialogType)
}
