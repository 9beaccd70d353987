/*
 * Writes THChangeOrg's four package-private fields from the values passed in. Sharing
 * THChangeOrg's package is what lets it assign them directly.
 */
package com.belrelor.android.app.ui.activities;

import io.reactivex.Scheduler;
import unnamed.OrgRepository;
import unnamed.ResourceProvider;

/** Sets THChangeOrg's injected members, which are package-private, from the app component. */
public final class THChangeOrgInjector {
    /**
     * Both schedulers share one type, so swapped arguments still compile and land in the wrong
     * fields.
     */
    public static void inject(THChangeOrg instance, Scheduler debounceScheduler, Scheduler mainScheduler,
            ResourceProvider stringResolver, OrgRepository orgRepository) {
        instance.debounceScheduler = debounceScheduler;
        instance.mainScheduler = mainScheduler;
        instance.stringResolver = stringResolver;
        instance.orgRepository = orgRepository;
    }
}
