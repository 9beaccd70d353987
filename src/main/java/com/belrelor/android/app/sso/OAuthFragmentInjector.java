/*
 * Static setters that assign the package-private injected fields of BaseOAuthWebViewFragment, so
 * injection code outside the class can fill them. @Keep stops code shrinking from removing the
 * class.
 */
package com.belrelor.android.app.sso;

import androidx.annotation.Keep;

import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import unnamed.WebViewConfigurer;

@Keep
public final class OAuthFragmentInjector {
    public static void setWebViewHelper(final BaseOAuthWebViewFragment instance, final WebViewConfigurer webViewHelper) {
        instance.webViewHelper = webViewHelper;
    }

    public static void setConnectionStateMonitor(final BaseOAuthWebViewFragment instance, final ConnectionStateMonitor connectionStateMonitor) {
        instance.connectionStateMonitor = connectionStateMonitor;
    }
}
