/*
 * Static setters that assign the terms activity's package-private analytics and web view
 * configurer fields from outside that class.
 */
package com.belrelor.android.app.login;

import unnamed.MetricManager;
import unnamed.WebViewConfigurer;

public final class TermsOfServiceInjector {
    public static void setWebViewSetup(TermsOfServiceActivity target, WebViewConfigurer webViewSetup) {
        target.webViewSetup = webViewSetup;
    }
    public static void setAnalytics(TermsOfServiceActivity target, MetricManager analytics) {
        target.analytics = analytics;
    }
}
