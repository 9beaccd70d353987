/*
 * Builds the confirmation dialog that asks whether to leave the test, and reports the answer to an
 * ExitListener from getListener, doing nothing when that returns null. The positive button maps to
 * onExitConfirmed. The negative button, the builder's cancel listener and the fragment's onCancel
 * all map to onExitCancelled.
 */
package com.belrelor.android.app.secure_test;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.belrelor.android.app.BaseListenerDialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import unnamed.StringIds;

public class SecureTestConfirmExitDialog extends BaseListenerDialogFragment<SecureTestConfirmExitDialog.ExitListener> {
    public static DialogFragment newInstance() {
        return new SecureTestConfirmExitDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // cancelable(true) lets back close the dialog, which is reported as a cancel rather than a
        // confirmation.
        return new MaterialDialog.Builder(getActivity())
                .title(StringIds.leave_test_dialog_title)
                .content(StringIds.leave_test_dialog_content)
                .cancelable(true)
                .positiveText(StringIds.leave_test_dialog_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ExitListener listener = getListener();
                        if (listener != null) {
                            listener.onExitConfirmed();
                        }
                    }
                }).negativeText(StringIds.action_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ExitListener listener = getListener();
                        if (listener != null) {
                            listener.onExitCancelled();
                        }
                    }
                }).cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ExitListener listener = getListener();
                        if (listener != null) {
                            listener.onExitCancelled();
                        }
                    }
                }).build();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // super.onCancel runs first, then the cancel is reported like the negative button.
        super.onCancel(dialog);
        ExitListener listener = getListener();
        if (listener != null) {
            listener.onExitCancelled();
        }
    }

    /**
     * Implemented by SecureTestActivity, which forwards both calls to its presenter.
     */
    public interface ExitListener {
        void onExitConfirmed();
        void onExitCancelled();
    }
}
