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
}
