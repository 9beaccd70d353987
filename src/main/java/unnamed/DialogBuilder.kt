/*
 * Narrows the return type of AlertDialogBuilder's setters to DialogBuilder, so chains keep this
 * type through the short-named calls. Each override runs the inherited setter inside apply, which
 * returns this builder whatever the super call returns; the short names call those setters.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View

/** AlertDialogBuilder with the setters the app's other dialogs chain, each returning this builder. */
open class DialogBuilder(context: Context) : AlertDialogBuilder(context) {
    override fun setTitle(title: CharSequence?): DialogBuilder = apply { super.setTitle(title) }
    override fun setMessage(message: CharSequence?): DialogBuilder = apply { super.setMessage(message) }
    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder =
        apply { super.setPositiveButton(textId, listener) }
    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder =
        apply { super.setNegativeButton(textId, listener) }

    /**
     * The Int setTitle is the inherited overload, not the override above; apply still returns this
     * builder.
     */
    override fun title(titleId: Int): DialogBuilder = apply { setTitle(titleId) }
    /**
     * Goes through the setMessage override, so a subclass overriding setMessage changes this too.
     */
    override fun message(message: CharSequence?): DialogBuilder = setMessage(message)
    override fun messageRes(messageId: Int): DialogBuilder = apply { setMessage(messageId) }
    override fun view(view: View): DialogBuilder = apply { setView(view) }
    override fun positiveButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder = setPositiveButton(textId, listener)
    override fun negativeButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder = setNegativeButton(textId, listener)
}
