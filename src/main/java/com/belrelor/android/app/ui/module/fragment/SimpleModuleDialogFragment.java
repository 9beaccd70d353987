/*
 * Module dialog variant that supplies its own layout and container ids and adds no close button of
 * its own. It closes through dialog cancel or through the base class status checks.
 */
package com.belrelor.android.app.ui.module.fragment;

import com.belrelor.android.app.api.model.json.MetaItem;

import unnamed.LayoutIds;
import unnamed.AppViewIds;

public class SimpleModuleDialogFragment extends BaseModuleDialogFragment {

    @Override
    public int getContainerId() {
        return AppViewIds.simple_module_dialog_container;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_simple_module_dialog;
    }

    public static SimpleModuleDialogFragment newInstance(MetaItem metaItem) {
        SimpleModuleDialogFragment fragment = new SimpleModuleDialogFragment();
        setMetaItemArgument(fragment, metaItem);
        return fragment;
    }
}
