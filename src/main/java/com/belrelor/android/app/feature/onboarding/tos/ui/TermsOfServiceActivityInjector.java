package com.belrelor.android.app.feature.onboarding.tos.ui;

import unnamed.WebViewConfigurator;

public final class TermsOfServiceActivityInjector {
    /** The field is package-private, so the app component sets it through here; onCreate reads it right after inject. */
    public static void setWebViewHelper(TermsOfServiceActivity target, WebViewConfigurator webViewHelper) {
        target.webViewHelper = webViewHelper;
    }
}
