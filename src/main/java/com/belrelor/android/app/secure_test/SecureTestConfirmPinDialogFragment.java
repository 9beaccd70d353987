/*
 * Shows the enter-test-mode dialog, which asks the user to confirm pinning, and reports the answer
 * to a PinListener from getListener when one exists. Confirm maps to onPinConfirmed; the cancel
 * button and onCancel both map to onPinCancelled.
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

public class SecureTestConfirmPinDialogFragment extends BaseListenerDialogFragment<SecureTestConfirmPinDialogFragment.PinListener> {
    public static DialogFragment newInstance() {
        return new SecureTestConfirmPinDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder marks the dialog not cancelable, so the two buttons are the intended way
        // out; onCancel still covers any cancel that does arrive.
        return new MaterialDialog.Builder(getActivity())
                .title(StringIds.enter_test_mode)
                .content(StringIds.must_pin_test_message)
                .cancelable(false)
                .positiveText(StringIds.action_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        PinListener listener = getListener();
                        if (listener != null) {
                            listener.onPinConfirmed();
                        }
                    }
                }).negativeText(StringIds.action_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        PinListener listener = getListener();
                        if (listener != null) {
                            listener.onPinCancelled();
                        }
                    }
                }).build();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Unlike the exit dialog, this does not call super.onCancel; a cancel is treated the same
        // as the cancel button.
        PinListener listener = getListener();
        if (listener != null) {
            listener.onPinCancelled();
        }
    }

    /**
     * Implemented by SecureTestActivity, which hands both answers to its presenter.
     */
    public interface PinListener {
        void onPinConfirmed();
        void onPinCancelled();
    }
}
