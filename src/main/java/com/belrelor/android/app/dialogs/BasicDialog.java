package com.belrelor.android.app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.belrelor.android.app.BaseDialogFragment;
import com.belrelor.android.app.THApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A dialog showing a title with either a message or a custom layout.
 * The user's choice, and the values of the custom layout's views, are reported to the DialogManager.
 */
public class BasicDialog extends BaseDialogFragment {
    /**
     * Null until injection in onAttach; each callback returns early while it is null.
     */
    DialogManager dialogManager;

    /**
     * Factory method for creating new instances of this fragment using the provided parameters.
     *
     * @param requestCode        unique code to avoid conflicts with the listener
     * @param title              the dialog title
     * @param message            the dialog message
     * @param positiveButtonText the positive button text
     * @param negativeButtonText the negative button text
     * @return a new instance of this fragment
     */
    public static DialogFragment newCustomInstance(int requestCode, String title, CharSequence message, String positiveButtonText,
                                                   String negativeButtonText, int layoutResId, ArrayList<String> viewResIds,
                                                   ArrayList<String> initialViewValues) {
        // layoutResId 0 shows the message instead of a layout. viewResIds are numeric view IDs as
        // strings; initialViewValues pair with them by index and are applied only if both lists
        // have the same size.
        BasicDialog dialog = new BasicDialog();
        // This message content is fed to the UI when the device creates + launches the dialog.
        Bundle args = new Bundle();
        // DialogManager uses this code to find the listener when the dialog reports back.
        args.putInt("EXTRA_REQUEST_CODE", requestCode);
        args.putString("EXTRA_DIALOG_TITLE", title);
        args.putCharSequence("EXTRA_DIALOG_MESSAGE", message);
        args.putString("EXTRA_POSITIVE_BUTTON_TEXT", positiveButtonText);
        args.putString("EXTRA_NEGATIVE_BUTTON_TEXT", negativeButtonText);
        args.putInt("EXTRA_LAYOUT_RES", layoutResId);
        args.putStringArrayList("EXTRA_VIEW_RES_IDS", viewResIds);
        args.putStringArrayList("EXTRA_VIEW_VALUES", initialViewValues);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Build a simple message dialog (just a message to the user and an ok button)
     *
     * @param title   the dialog title
     * @param message the dialog message
     * @return A dialog
     */
    public static BasicDialog newMessageInstance(String title, CharSequence message) {
        // Stores no request code, so this dialog reports the default 1. The empty negative text
        // means no negative button is added.
        BasicDialog dialog = new BasicDialog();
        // This message content is fed to the UI when the device creates + launches the dialog.
        Bundle args = new Bundle();
        args.putString("EXTRA_DIALOG_TITLE", title);
        args.putCharSequence("EXTRA_DIALOG_MESSAGE", message);
        args.putString("EXTRA_POSITIVE_BUTTON_TEXT", "OK");
        args.putString("EXTRA_NEGATIVE_BUTTON_TEXT", ""); // no negative
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // These defaults cover arguments a factory did not set.
        final int requestCode = args.getInt("EXTRA_REQUEST_CODE", 1);
        String titleText = args.getString("EXTRA_DIALOG_TITLE", "");
        CharSequence messageText = args.getCharSequence("EXTRA_DIALOG_MESSAGE", "");
        String positiveText = args.getString("EXTRA_POSITIVE_BUTTON_TEXT", "OK");
        String negativeText = args.getString("EXTRA_NEGATIVE_BUTTON_TEXT", "Cancel");
        final int layoutRes = args.getInt("EXTRA_LAYOUT_RES", 0);
        final ArrayList<String> viewResIds = args.getStringArrayList("EXTRA_VIEW_RES_IDS");

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(titleText)
                .cancelable(true)
                .positiveText(positiveText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Map<String, String> values = new HashMap<>();

                        // Only custom layouts report values; a message dialog confirms with an
                        // empty map.
                        if (layoutRes != 0 && viewResIds != null) {
                            for (String viewResId : viewResIds) {
                                try {
                                    // Each string is parsed as an int view ID. A non-numeric
                                    // string throws and is skipped by the catch, as are views that
                                    // are neither EditText nor CheckBox.
                                    View view = dialog.findViewById(Integer.parseInt(viewResId));
                                    if (view instanceof EditText) {
                                        String value = ((EditText) view).getText().toString();
                                        values.put(viewResId, value);
                                    } else if (view instanceof CheckBox) {
                                        CheckBox checkBox = (CheckBox) view;
                                        // Checkboxes are reported as "1" or "0", the same encoding
                                        // the initial values use below.
                                        String value = checkBox.isChecked() ? "1" : "0";
                                        values.put(viewResId, value);
                                    }
                                } catch (Exception ex) {
                                    // The given view could not be recognised or input read so we ignore it.
                                }
                            }
                        }

                        if (dialogManager == null) {
                            return;
                        }

                        dialogManager.notifyConfirmed(requestCode, values);
                    }
                });

        // An empty string means no negative button, as in newMessageInstance.
        if (!negativeText.isEmpty()) {
            builder.negativeText(negativeText)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (dialogManager == null) {
                                return;
                            }

                            dialogManager.notifyCancelled(requestCode);
                        }
                    });
        }

        if (layoutRes == 0) {
            builder.content(messageText);
        } else {
            // Use the custom layout in place of the message.
            builder.customView(layoutRes, true);
        }

        MaterialDialog dlg = builder.build();

        // Applied after build so the layout's views can be found. If the two lists differ in size,
        // nothing is set.
        final ArrayList<String> initialViewValues = args.getStringArrayList("EXTRA_VIEW_VALUES");
        if (viewResIds != null && initialViewValues != null && viewResIds.size() == initialViewValues.size()) {
            for (int index = 0; index < viewResIds.size(); ++index) {
                String viewResId = viewResIds.get(index);
                String value = initialViewValues.get(index);

                try {
                    View view = dlg.findViewById(Integer.parseInt(viewResId));
                    if (view instanceof EditText) {
                        ((EditText) view).setText(value);
                    } else if (view instanceof CheckBox) {
                        ((CheckBox) view).setChecked("1".equals(value));
                    }
                } catch (Exception e) {
                    // The given view could not be recognised or set so it's okay if we ignore it.
                }
            }
        }

        return dlg;
    }

    /**
     * Back or outside touch (cancelable is true) and the negative button both end in
     * notifyCancelled. The fragment's own cancel listener replaces a listener set on the dialog, so
     * the cancel is handled here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (dialogManager == null) {
            return;
        }

        dialogManager.notifyCancelled(requireArguments().getInt("EXTRA_REQUEST_CODE", 1));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Here injection follows super.onAttach; onCreateDialog runs later in the fragment
        // lifecycle, so dialogManager is set by then.
        THApplication.getAppComponent().getComponent().inject(this);
    }

    /**
     * values is keyed by the view ID strings given to newCustomInstance: EditText text, or "1"/"0"
     * for checkboxes.
     */
    public interface DialogListener {
        /**
         * When the user confirms the dialog
         *
         * @param values A map of all the custom views identified by their resId with their values.
         *               If a view could not be read, it is omitted.
         */
        default void onConfirmed(Map<String, String> values) { onConfirm(values); }

        default void onCancelled() { onCancel(); }

        /** onConfirmed under the name the screens implement it by. */
        default void onConfirm(Map<String, String> values) {
        }

        /** onCancelled under the name the screens implement it by. */
        default void onCancel() {
        }
    }
}
