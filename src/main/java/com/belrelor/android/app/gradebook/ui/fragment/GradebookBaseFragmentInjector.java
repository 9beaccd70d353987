/*
 * Each method writes one argument into one GradebookBaseFragment field and returns. Java lets code
 * in the same package write protected fields, which is why this class sits in the fragment's
 * package. The methods share no state, take their values as given and can run in any order.
 */
package com.belrelor.android.app.gradebook.ui.fragment;

import unnamed.GradebookPresenter;
import unnamed.GradebookRepository;
import unnamed.ResourceProvider;
import unnamed.UserPreferences;

/** Sets GradebookBaseFragment's injected fields (they are protected), for the app component. */
public final class GradebookBaseFragmentInjector {
    public static void injectGradebookRepository(GradebookBaseFragment instance, GradebookRepository gradebookRepository) {
        instance.gradebookRepository = gradebookRepository;
    }

    public static void injectUserPreferences(GradebookBaseFragment instance, UserPreferences userPreferences) {
        instance.userPreferences = userPreferences;
    }

    public static void injectResourceProvider(GradebookBaseFragment instance, ResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }

    public static void injectPresenter(GradebookBaseFragment instance, GradebookPresenter presenter) {
        instance.presenter = presenter;
    }
}
