package com.belrelor.android.app

import java.lang.reflect.ParameterizedType

/**
 * A dialog fragment that reports the user's choice to a listener of type [L]: the fragment that
 * hosts it, else its activity.
 */
abstract class BaseListenerDialogFragment<L> : BaseDialogFragment() {

    /** A listener that hears the id of the dialog that was confirmed. */
    interface Listener {
        fun onResult(dialogId: String)
    }

    /**
     * The host that listens (a host of the dialog's listener type [L]), or null while none does: a
     * host that isn't one doesn't hear the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun getListener(): L? {
        val type = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull() as? Class<*>
        return listOfNotNull(parentFragment, activity).firstOrNull { type == null || type.isInstance(it) } as L?
    }
}
