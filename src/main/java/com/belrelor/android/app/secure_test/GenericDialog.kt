/*
 * Builds a non-cancelable dialog whose title, message and id are read back from the fragment
 * arguments that newInstance stores under the shared keys. A missing title or message falls back
 * to the generic error strings, and a missing id becomes an empty string. Tapping the positive
 * button passes the id to the listener, so one listener can tell apart several dialogs.
 */
package com.belrelor.android.app.secure_test

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.DialogAction
import com.belrelor.android.app.BaseListenerDialogFragment
import unnamed.StringIds
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Non-cancelable dialog showing a title and a message, reporting confirmation to its listener.
 */
class GenericDialog : BaseListenerDialogFragment<BaseListenerDialogFragment.Listener>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null arguments bundle or an absent key both fall back to the generic error title; the
        // let block returns its value unchanged.
        val title = arguments?.getString(DIALOG_TITLE_KEY, null)?.let {
            it
        } ?: getString(StringIds.generic_error_title)

        val content = arguments?.getString(DIALOG_CONTENT_KEY, null)?.let {
            it
        } ?: getString(StringIds.generic_error_message)

        // With no id stored, the listener receives an empty string.
        val dialogId = arguments?.getString(DIALOG_ID_KEY, null)?.let {
            it
        } ?: ""

        // With cancelable(false), only the positive button reports to the listener; if
        // getListener() returns null, the tap is not reported.
        return MaterialDialog.Builder(requireActivity())
            .title(title)
            .content(content)
            .cancelable(false)
            .positiveText(StringIds.action_okay)
            .onPositive { _: MaterialDialog, _: DialogAction ->
                getListener()?.onResult(dialogId)
            }
            .build()


    }

    companion object {
        /**
         * These keys are shared by newInstance and onCreateDialog, so renaming one side alone
         * makes the dialog fall back to its defaults.
         */
        private const val DIALOG_TITLE_KEY = "title_key"
        private const val DIALOG_CONTENT_KEY = "message_key"
        private const val DIALOG_ID_KEY = "dialog_id_key"

        /** This factory, in the form the secure test screen (Java) reaches it by. */
        @JvmField
        val FACTORY: Companion = this

        /**
         * Builds a [GenericDialog] fragment with the given title, message and dialog id.
         */
        fun newInstance(title: String, message: String, dialogId: String): DialogFragment {
            val fragment = GenericDialog()

            val args = Bundle()
            args.putString(DIALOG_TITLE_KEY, title)
            args.putString(DIALOG_CONTENT_KEY, message)
            args.putString(DIALOG_ID_KEY, dialogId)
            // Values set as fragment arguments are restored when the fragment is recreated, so
            // onCreateDialog still finds them after a configuration change.
            fragment.arguments = args

            return fragment
        }
    }
}
