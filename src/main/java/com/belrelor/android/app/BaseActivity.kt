package com.belrelor.android.app

import androidx.appcompat.app.AppCompatActivity
import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType
import unnamed.ForceUpdateHost

/**
 * Base of the app's activities: an AppCompat activity that can speak to screen readers and that
 * hears when the user dismisses an optional update.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Has accessibility services read [text] out. */
    fun announce(text: CharSequence) {
        window.decorView.announceForAccessibility(text)
    }

    /** The user dismissed the update dialog of [type]; a screen that hosts the check goes on. */
    open fun onForceUpdateDismissed(type: ForceUpdateDialogType) {
        (this as? ForceUpdateHost)?.onForceUpdateResult(type)
    }
}
