package com.belrelor.android.app

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The base of the app's dialogs. */
open class BaseDialogFragment : DialogFragment() {

    /** Has accessibility services read [text] out. */
    fun announce(text: CharSequence) {
        (view ?: dialog?.window?.decorView)?.announceForAccessibility(text)
    }

    /** Shows the dialog (DialogFragment.show under the name the screens call). */
    fun show2(manager: FragmentManager, tag: String?) = show(manager, tag)
}
