/*
 * Public static setters that let callers outside this package replace each of the four injected
 * fields of a BaseModuleDialogFragment.
 */
package com.belrelor.android.app.ui.module.fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.FeatureFlagService;
import unnamed.ModuleItemFragmentFactory;
import unnamed.ModuleItemStatusStore;

public final class BaseModuleDialogFragmentAccessor {
    /**
     * Values set before onAttach do not last, because onAttach injects all four fields again from
     * the CourseComponent.
     */
    public static void setLogger(BaseModuleDialogFragment instance, FirebaseCrashlytics l) {
        instance.logger = l;
    }

    public static void setDialogHelper(BaseModuleDialogFragment instance, FeatureFlagService dh) {
        instance.dialogHelper = dh;
    }

    public static void setFragmentFactory(BaseModuleDialogFragment instance, ModuleItemFragmentFactory ff) {
        instance.fragmentFactory = ff;
    }

    public static void setRepository(BaseModuleDialogFragment instance, ModuleItemStatusStore r) {
        instance.repository = r;
    }
}
