package com.belrelor.android.app.ui.core

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.belrelor.android.app.ui.compose.components.dialog.WarningType
import unnamed.StringIds

/**
 * Tells the student why content is not open to them (not purchased, trial over, optional content
 * locked...): a dialog with the warning's title and text, one at a time. The view itself shows
 * nothing; screens place it in their layout or set it as their content.
 */
class SubscriptionDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var shown: AlertDialog? = null

    /** The warning on screen, if any. */
    val currentWarning: WarningType?
        get() = if (shown?.isShowing == true) lastWarning else null

    private var lastWarning: WarningType? = null

    /** Shows [type]'s warning (replacing one on screen); [onDismiss] runs when it is closed. */
    @JvmOverloads
    fun showWarning(type: WarningType, onDismiss: (() -> Unit)? = null) {
        shown?.setOnDismissListener(null)
        shown?.dismiss()
        lastWarning = type
        shown = AlertDialog.Builder(context)
            .setTitle(type.titleRes)
            .setMessage(type.messageRes)
            .setPositiveButton(StringIds.ok) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
    }

    override fun onDetachedFromWindow() {
        shown?.setOnDismissListener(null)
        shown?.dismiss()
        shown = null
        super.onDetachedFromWindow()
    }
}
