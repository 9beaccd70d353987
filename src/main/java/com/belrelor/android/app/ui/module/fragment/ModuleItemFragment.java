package com.belrelor.android.app.ui.module.fragment;

import com.belrelor.android.app.BaseFragment;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;

/*
Base class required so that all children will have updateStatus
 */
public abstract class ModuleItemFragment extends BaseFragment {
    /**
     * The default ignores status changes. Subclasses override it to react to them.
     */
    protected void updateStatus(ModuleItemStatus status) {
        // NO-OP
    }
}
