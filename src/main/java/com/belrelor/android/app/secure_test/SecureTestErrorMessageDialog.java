/*
 * Shows the fixed pinning-error title and message with a single OK button, which calls
 * onErrorDismissed on the ErrorListener from getListener when there is one.
 */
package com.belrelor.android.app.secure_test;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.belrelor.android.app.BaseListenerDialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import unnamed.StringIds;

public class SecureTestErrorMessageDialog extends BaseListenerDialogFragment<SecureTestErrorMessageDialog.ErrorListener> {
    public static DialogFragment newInstance() {
        return new SecureTestErrorMessageDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a neutral button is defined and the builder is not cancelable; SecureTestActivity
        // also marks the fragment not cancelable and can dismiss it by tag through
        // dismissErrorDialog.
        return new MaterialDialog.Builder(getActivity())
                .title(StringIds.pinning_error_message_title)
                .content(StringIds.pinning_error_message)
                .cancelable(false)
                .neutralText(StringIds.action_okay)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ErrorListener listener = getListener();
                        if (listener != null) {
                            listener.onErrorDismissed();
                        }
                    }
                }).build();
    }

    /**
     * Implemented by SecureTestActivity, which passes the dismissal to its presenter.
     */
    public interface ErrorListener {
        void onErrorDismissed();
    }
}
