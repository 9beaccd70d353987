/*
 * Module dialog that uses the full dialog layout and container and adds a close button. A click
 * goes through onDismissRequested, so a ContentActivity host is finished and a Flaggable child can
 * block the close. newInstance stores the item in the arguments that onCreate requires.
 */
package com.belrelor.android.app.ui.module.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.belrelor.android.app.api.model.json.MetaItem;

import unnamed.LayoutIds;
import unnamed.AppViewIds;

public class ModuleDialogFragment extends BaseModuleDialogFragment {

    @Override
    public int getContainerId() {
        return AppViewIds.module_dialog_container;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_module_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The superclass adds the child fragment first, and the close button is wired afterwards
        // on the same view.
        super.onViewCreated(view, savedInstanceState);

        Button closeButton = view.findViewById(AppViewIds.fragment_close_button);
        closeButton.setOnClickListener(view1 -> ModuleDialogFragment.this.onCloseClicked(view1));
    }

    private void onCloseClicked(View view) {
        onDismissRequested();
    }

    public static ModuleDialogFragment newInstance(MetaItem metaItem) {
        ModuleDialogFragment fragment = new ModuleDialogFragment();
        setMetaItemArgument(fragment, metaItem);
        return fragment;
    }
}
