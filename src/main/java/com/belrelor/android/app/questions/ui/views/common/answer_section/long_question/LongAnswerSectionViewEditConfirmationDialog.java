/*
 * Confirmation dialog for editing a long-question answer, built with MaterialDialog, that reports
 * the user's choice to an EditConfirmationCallback set through setCallback. The continue button
 * calls onContinue, while the cancel button, the dialog's cancel listener and the fragment's
 * onCancel call onCancel2. The callback is a plain field that onDetach clears and no bundle saves,
 * so after the fragment is recreated or detached nothing is reported until setCallback is called
 * again.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.long_question;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrelor.android.app.BaseDialogFragment;

import unnamed.StringIds;

public class LongAnswerSectionViewEditConfirmationDialog extends BaseDialogFragment {

    private EditConfirmationCallback callback;

    /**
     * Takes no arguments, so the dialog's text comes only from the fixed string resources.
     */
    public static DialogFragment newInstance() {
        LongAnswerSectionViewEditConfirmationDialog fragment =
                new LongAnswerSectionViewEditConfirmationDialog();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .title(StringIds.long_question_answer_section_edit_dialog_title)
                .content(StringIds.long_question_answer_section_edit_dialog_description)
                .positiveText(StringIds.long_question_answer_section_edit_dialog_button_continue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Each button and cancel path checks for null, since the callback may
                        // never have been set or may have been cleared in onDetach.
                        if (callback != null) {
                            callback.onContinue();
                        }
                    }
                })
                .negativeText(StringIds.long_question_answer_section_edit_dialog_button_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (callback != null) {
                            callback.onCancel2();
                        }
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel2();
                        }
                    }
                }).build();
    }

    public void setCallback(EditConfirmationCallback l) {
        callback = l;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The fragment's own cancel path also reports onCancel2, after the superclass handling.
        if (callback != null) {
            callback.onCancel2();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the callback here stops the fragment from holding or calling it after it leaves
        // its host.
        callback = null;
    }

    public interface EditConfirmationCallback {
        void onCancel2();

        void onContinue();
    }
}
