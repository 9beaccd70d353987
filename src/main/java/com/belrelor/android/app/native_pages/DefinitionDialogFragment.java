/*
 * Shows a dialog with the header as its title, the definition as its message and a single close
 * button. newInstance stores both strings in the fragment's argument bundle. onCreate reads them
 * back into fields before onCreateDialog builds the dialog, so a fragment made without newInstance
 * shows no text. The arguments bundle, rather than constructor parameters, carries the two
 * strings.
 */
package com.belrelor.android.app.native_pages;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.belrelor.android.app.BaseDialogFragment;
import com.belrelor.android.app.R;
import com.belrelor.android.app.logging.Logger;

import unnamed.DialogBuilder;

public class DefinitionDialogFragment extends BaseDialogFragment {
    public final static String TAG = DefinitionDialogFragment.class.getCanonicalName();

    private String definition;
    private String header;

    /**
     * Handler for the close button; it ignores the dialog and button arguments and cancels through
     * close.
     */
    private void onCloseClicked(DialogInterface dialog, int which) {
        close();
    }

    public static DefinitionDialogFragment newInstance(String header, String definition) {
        DefinitionDialogFragment fragment = new DefinitionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DEFINITION", definition);
        bundle.putString("KEY_HEADER", header);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DialogBuilder(requireContext())
                .setTitle(header)
                .setMessage(definition)
                .setButton(R.string.close, this::onCloseClicked)
                .create();
    }

    /**
     * Does nothing when no dialog has been created yet or it has already been released.
     */
    public void close() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            definition = bundle.getString("KEY_DEFINITION");
            header = bundle.getString("KEY_HEADER");
        }

        // Only logs when both strings are missing; the fragment carries on and still builds its
        // dialog.
        if (definition == null && header == null) {
            Logger.log(TAG, "onCreate : cannot create DefinitionDialogFragment");
        }
    }
}
