/*
 * Static setters that fill the package-private service fields of DeepLinkEntryActivity, one field
 * per method; being in the same package is what lets them write those fields directly.
 */
package com.belrelor.android.app.deeplinking;

import unnamed.DeepLinkStateStore;
import unnamed.DeepLinkParser;
import unnamed.FeatureFlagService;
import unnamed.MetricReporter;
import unnamed.ResourceProvider;
import unnamed.SessionManager;

/**
 * The {@link DeepLinkEntryActivity} injector.
 */
public final class DeepLinkInjector {

    /**
     * No null check is made, so a null passed here reaches the presenter that onCreate builds from
     * this field.
     */
    public static void injectDialogs(final DeepLinkEntryActivity instance, final DeepLinkParser dialogs) {
        instance.dialogs = dialogs;
    }

    public static void injectLinkResolver(final DeepLinkEntryActivity instance, final DeepLinkStateStore linkResolver) {
        instance.linkResolver = linkResolver;
    }

    public static void injectRepository(final DeepLinkEntryActivity instance, final FeatureFlagService repository) {
        instance.repository = repository;
    }

    public static void injectNavigator(final DeepLinkEntryActivity instance, final MetricReporter navigator) {
        instance.navigator = navigator;
    }

    public static void injectSession(final DeepLinkEntryActivity instance, final ResourceProvider session) {
        instance.session = session;
    }

    public static void injectRouter(final DeepLinkEntryActivity instance, final SessionManager router) {
        instance.router = router;
    }
}
