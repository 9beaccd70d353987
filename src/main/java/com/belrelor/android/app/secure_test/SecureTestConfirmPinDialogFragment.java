package com.belrelor.android.app.secure_test;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.belrelor.android.app.BaseListenerDialogFragment;

import unnamed.MaterialDialog;
import unnamed.StringIds;

/**
 * Asks the user to confirm entering test mode. Confirm reports onPinConfirmed, while the cancel
 * button or a cancel of the dialog reports onPinCancelled. With no listener, the choice is
 * dropped.
 */
public class SecureTestConfirmPinDialogFragment extends BaseListenerDialogFragment<SecureTestConfirmPinDialogFragment.PinListener> {
    public static DialogFragment newInstance() {
        return new SecureTestConfirmPinDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .t(StringIds.enter_test_mode)
                .e(StringIds.must_pin_test_message)
                .c(false)
                .r(StringIds.action_confirm)
                .q(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        PinListener listener = getListener();
                        if (listener != null) {
                            listener.onPinConfirmed();
                        }
                    }
                }).k(StringIds.action_cancel)
                .o(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        PinListener listener = getListener();
                        if (listener != null) {
                            listener.onPinCancelled();
                        }
                    }
                }).a();
    }

    /**
     * A cancel of the dialog is handled here on the fragment rather than on the builder, and is
     * reported the same as the cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        PinListener listener = getListener();
        if (listener != null) {
            listener.onPinCancelled();
        }
    }

    public interface PinListener {
        void onPinConfirmed();
        void onPinCancelled();
    }
}
