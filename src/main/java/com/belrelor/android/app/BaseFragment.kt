package com.belrelor.android.app

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Base of the app's screen fragments. A fragment that reacts to the soft keyboard registers a view
 * of its layout (registerKeyboardListener) and hears onKeyboardShown/onKeyboardHidden each time the
 * keyboard's visibility changes, until it unregisters.
 */
abstract class BaseFragment : Fragment() {

    private var keyboardView: View? = null
    private var keyboardShown = false

    protected fun registerKeyboardListener(view: View) {
        unregisterKeyboardListener()
        keyboardView = view
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (shown != keyboardShown) {
                keyboardShown = shown
                if (shown) onKeyboardShown() else onKeyboardHidden()
            }
            insets
        }
    }

    protected fun unregisterKeyboardListener() {
        keyboardView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        keyboardView = null
    }

    protected open fun onKeyboardShown() {}

    protected open fun onKeyboardHidden() {}

    /** Has accessibility services read [text] out. */
    fun announce(text: CharSequence) {
        view?.announceForAccessibility(text)
    }
}
