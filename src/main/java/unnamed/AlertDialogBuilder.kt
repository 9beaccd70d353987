package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * The app's alert dialog builder: AppCompat's, with setters that keep returning this type and
 * setButton(text, listener) for a dialog's single button.
 */
open class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    override fun setCancelable(cancelable: Boolean): AlertDialogBuilder = apply { super.setCancelable(cancelable) }

    override fun setTitle(titleId: Int): AlertDialogBuilder = apply { super.setTitle(titleId) }

    override fun setMessage(messageId: Int): AlertDialogBuilder = apply { super.setMessage(messageId) }

    fun setButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder =
        apply { setPositiveButton(textId, listener) }

    // The short forms the file screen and the test tools call (DialogBuilder narrows their type).
    open fun title(titleId: Int): AlertDialogBuilder = setTitle(titleId)

    fun title(title: CharSequence): AlertDialogBuilder = apply { setTitle(title) }

    open fun message(message: CharSequence?): AlertDialogBuilder = apply { setMessage(message) }

    open fun messageRes(messageId: Int): AlertDialogBuilder = setMessage(messageId)

    open fun view(view: android.view.View): AlertDialogBuilder = apply { setView(view) }

    open fun positiveButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder =
        apply { setPositiveButton(textId, listener) }

    fun positiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?): AlertDialogBuilder =
        apply { setPositiveButton(text, listener) }

    open fun negativeButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder =
        apply { setNegativeButton(textId, listener) }

    // The forms the Bluetooth test bench calls.
    fun cancelable(cancelable: Boolean): AlertDialogBuilder = setCancelable(cancelable)

    fun messageResource(messageId: Int): AlertDialogBuilder = setMessage(messageId)

    fun neutralButton(text: CharSequence, listener: DialogInterface.OnClickListener?): AlertDialogBuilder =
        apply { setNeutralButton(text, listener) }
}
