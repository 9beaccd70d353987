package com.belrelor.android.app

/**
 * A dialog fragment that reports the user's choice to a listener of type [L]: the fragment that
 * hosts it, else its activity.
 */
abstract class BaseListenerDialogFragment<L> : BaseDialogFragment() {

    /** A listener that hears the id of the dialog that was confirmed. */
    interface Listener {
        fun onResult(dialogId: String)
    }

    /** The host that listens, or null while the dialog is attached to none. */
    @Suppress("UNCHECKED_CAST")
    fun getListener(): L? = (parentFragment ?: activity) as L?
}
