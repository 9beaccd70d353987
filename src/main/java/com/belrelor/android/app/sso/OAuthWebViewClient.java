/*
 * Watches navigation in the OAuth WebView and reports to a single attached listener. Each page
 * start and each URL load is tested against the UriMatcher. The first match is handed to the
 * listener once and that load is swallowed. A login URL that lacks a platform parameter is
 * rewritten and reloaded, and app-scheme or non-HTTP URLs are reported as errors. The error
 * callbacks from the different API levels all go through notifyHttpError, which drops favicon
 * failures. Every notification is skipped while no listener is attached.
 */
package com.belrelor.android.app.sso;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fullstory.FS;
import com.belrelor.android.app.logging.LogDispatcher;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import unnamed.AppSchemeUrlException;
import unnamed.NullChecks;
import unnamed.SettingsException;
import unnamed.SsoUrlModifiedException;
import unnamed.TophatUrls;
import unnamed.UnsupportedSchemeException;

public class OAuthWebViewClient extends WebViewClient {
    private static final String TAG = "b";

    /**
     * Records the first matched URI and is never reset, so later matches on the same client are
     * only logged.
     */
    private Uri matchedUri;
    private UriMatcher matcher;
    private OAuthWebViewListener listener;

    public interface UriMatcher {
        boolean matches(Uri uri);

        class SchemeHostMatcher implements UriMatcher {
            private final String scheme;
            private final String host;

            /**
             * The constructor is private, so instances come from of or get. Both values are passed
             * through NullChecks.checkNotNull.
             */
            private SchemeHostMatcher(final String scheme, final String host) {
                this.scheme = NullChecks.checkNotNull(scheme);
                this.host = NullChecks.checkNotNull(host);
            }

            public static SchemeHostMatcher of(final String scheme, final String host) {
                return new SchemeHostMatcher(scheme, host);
            }

            /** The same matcher, under the name the SSO screen asks for it by. */
            public static SchemeHostMatcher get(final String scheme, final String host) {
                return of(scheme, host);
            }

            @Override
            public boolean matches(final Uri uri) {
                // A URI without a scheme or host yields null here, and equalsIgnoreCase(null) is
                // false, so such URIs never match.
                return scheme.equalsIgnoreCase(uri.getScheme())
                        && host.equalsIgnoreCase(uri.getHost());
            }
        }
    }

    public interface OAuthWebViewListener {
        void onUriMatched(final Uri uri);

        void onPageFinished2(final String url);

        void onError(final Exception ex);

        void onHttpError(final String reason, final String url, final int errorCode);
    }

    public OAuthWebViewClient(final UriMatcher uriMatcher) {
        matcher = NullChecks.checkNotNull(uriMatcher);
    }
    /**
     * matchedUri is only recorded while a listener is attached, so a match that arrives after
     * detach does not block a later one.
     */
    private void notifyUriMatched(final Uri uri) {
        if (listener != null) {
            if (matchedUri == null) {
                matchedUri = uri;
                listener.onUriMatched(uri);
            } else {
                LogDispatcher.debug(TAG, "notifyUriMatched : already notified");
            }
        } else {
            notifyError(new SettingsException(TophatUrls.INSTANCE.describeUri(uri)));
        }
    }

    private void notifyError(final Exception ex) {
        if (listener != null) {
            listener.onError(ex);
        }
    }

    private void notifyHttpError(final String reason, final String url, final int errorCode) {
        // favicon requests are not reported
        if (url.toLowerCase(Locale.CANADA).contains("favicon.ico")) {
            return;
        }

        if (listener != null) {
            listener.onHttpError(reason, url, errorCode);
        }
    }

    public void attach(final OAuthWebViewListener listener) {
        this.listener = listener;
    }

    public void detach() {
        this.listener = null;
    }

    /**
     * Forwards to onPageFinished2, which the fragment routes on to its overridable onPageFinished.
     */
    @Override
    public void onPageFinished(final WebView view, final String url) {
        if (listener != null) {
            listener.onPageFinished2(url);
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        LogDispatcher.debug(TAG, "onPageStarted : " + url);
        final Uri uri = Uri.parse(url);
        // The matcher is also checked in shouldInterceptUrl. A URL matched in both places reaches
        // the listener once, because of the matchedUri guard.
        if (matcher.matches(uri)) {
            notifyUriMatched(uri);
        } else if (url != null && url.toLowerCase(Locale.CANADA).contains("lecturehub://")) {
            // Report urls using the app scheme, the web view cannot handle them
            notifyError(new AppSchemeUrlException(TophatUrls.INSTANCE.describeUri(uri)));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        final String url = request.getUrl().toString();
        notifyHttpError("generic error: " + error.getDescription(), url, error.getErrorCode());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
        notifyHttpError("http error", request.getUrl().toString(), errorResponse.getStatusCode());
    }

    /**
     * The error is reported, then the load is cancelled, so a page with a certificate error is
     * never shown.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        notifyHttpError("ssl error", error.getUrl(), error.getPrimaryError());
        handler.cancel();
    }

    /**
     * Both overloads share shouldInterceptUrl; this one takes the URL from the request object.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        return shouldInterceptUrl(view, request.getUrl().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return shouldInterceptUrl(view, url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        notifyHttpError("generic error: " + description, failingUrl, errorCode);
    }

    /**
     * Returns true when the client handled the URL itself (a platform rewrite or a matched
     * redirect), so the WebView does not load it. Otherwise it returns false and the WebView loads
     * it, even after an app-scheme or scheme error has been reported.
     */
    private boolean shouldInterceptUrl(final WebView view, final String url) {
        LogDispatcher.debug(TAG, "shouldInterceptUrl : " + url);
        final Uri uri = Uri.parse(url);

        String modifiedUrl;
        Set<String> queryParamKeys;
        // Android's Uri throws for non-hierarchical URIs such as "mailto:x". In that case the URL
        // is treated as having no query parameters.
        try {
            queryParamKeys = uri.getQueryParameterNames();
        } catch (Exception e) {
            // unknown exception occurring to safely ignore
            queryParamKeys = Collections.emptySet();
        }

        if (url.contains("lecturehub.example/sso/login") && !queryParamKeys.contains("platform")) {

            // Add the platform parameter to the login url and reload it

            if (queryParamKeys.size() == 0) {
                modifiedUrl = url + "?platform=mobile";
            } else {
                modifiedUrl = url + "&platform=mobile";
            }

            // Report the rewritten url
            notifyError(new SsoUrlModifiedException("original: " + url + ", modified: " + modifiedUrl));
            FS.trackWebView(view);
            view.loadUrl(modifiedUrl);
            return true;
        }

        if (matcher.matches(uri)) {
            // Returning true keeps the WebView from navigating to the redirect target once the
            // listener has it.
            notifyUriMatched(uri);
            return true;
        }

        // Report urls using the app scheme, the web view cannot handle them
        if (uri.toString().toLowerCase(Locale.CANADA).contains("lecturehub://")) {
            notifyError(new AppSchemeUrlException(TophatUrls.INSTANCE.describeUriString(url)));
        }

        // The scheme is lowercased so that "HTTPS" passes. Other schemes are reported but still
        // left for the WebView to load.
        final String scheme = uri.getScheme().toLowerCase(Locale.CANADA);

        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            notifyError(new UnsupportedSchemeException(scheme));
        }

        return false;
    }
}
