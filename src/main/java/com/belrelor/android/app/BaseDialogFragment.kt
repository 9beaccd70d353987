package com.belrelor.android.app

import androidx.fragment.app.DialogFragment

/** The base of the app's dialogs. */
open class BaseDialogFragment : DialogFragment() {

    /** Has accessibility services read [text] out. */
    fun announce(text: CharSequence) {
        (view ?: dialog?.window?.decorView)?.announceForAccessibility(text)
    }
}
