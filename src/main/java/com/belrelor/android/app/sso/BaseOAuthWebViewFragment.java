/*
 * Hosts a WebView for an OAuth sign-in flow, with subclasses supplying the redirect matcher and
 * the start URL. onAttach runs dependency injection. onCreateView inflates the layout, builds an
 * OAuthWebViewClient around the subclass matcher, registers this fragment as its listener, and
 * resets the WebView (cache, history and cookies) before enabling JavaScript. loadUrl loads the
 * requested URL when a connection exists, or a bundled offline page when it does not. The client
 * then calls back into onUriMatched, onPageFinished2, onError and onHttpError, and onDestroyView
 * detaches it so no callbacks arrive after the view is gone.
 */
package com.belrelor.android.app.sso;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.fullstory.FS;
import com.belrelor.android.app.BaseFragment;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import javax.inject.Inject;

import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.WebViewConfigurer;

public abstract class BaseOAuthWebViewFragment extends BaseFragment implements OAuthWebViewClient.OAuthWebViewListener {
    private static final String TAG = BaseOAuthWebViewFragment.class.getSimpleName();

    /**
     * Filled by the app component injection in onAttach, so it is null until onAttach has run.
     */
    @Inject
    WebViewConfigurer webViewHelper;

    /**
     * Injected together with webViewHelper in onAttach; loadUrl reads it on every call.
     */
    @Inject
    ConnectionStateMonitor connectionStateMonitor;

    /**
     * Set in onCreateView, so loadUrl and onUriMatched must only run while the view exists.
     */
    protected WebView webView;

    private View loadingIndicator;
    private OAuthWebViewClient webViewClient;

    public void loadUrl(String url) {
        LogDispatcher.info(TAG, "loadUrl : " + url);

        // Connectivity is checked once, at the moment of loading, so a connection lost mid-flow
        // does not switch to the offline page by itself.
        if (connectionStateMonitor.isConnectedNow()) {
            FS.trackWebView(webView);
            webView.loadUrl(url);
        } else {
            // Without a connection, show the bundled offline page instead
            FS.trackWebView(webView);
            webView.loadUrl("file:///android_asset/offlineWebPageLogin");
        }
    }

    protected abstract OAuthWebViewClient.UriMatcher createUriMatcher();

    /**
     * CookieManager is app-wide, so this removes every WebView cookie in the app, not just those
     * from this login, and flush writes the removal to storage.
     */
    protected void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Each session starts without earlier cache, history or cookies. JavaScript is turned on after
     * the helper runs, so it stays on whatever the helper set.
     */
    protected void configureWebView(final OAuthWebViewClient webViewClient) {
        webView.clearCache(true);
        webView.clearHistory();
        clearCookies();

        webViewHelper.configure(webView);
        webView.getSettings().setJavaScriptEnabled(true);

        FS.setWebViewClient(webView, webViewClient);
    }

    @Override
    public void onAttach(final Context context) {
        // Injection happens before super.onAttach, so the injected fields are set before
        // onCreateView or loadUrl can use them.
        THApplication.getAppComponent().injectOAuthWebView(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = layoutInflater.inflate(LayoutIds.fragment_base_webview, container, false);
        webView = (WebView) fragmentView.findViewById(AppViewIds.login_webview);
        loadingIndicator = fragmentView.findViewById(AppViewIds.loading_indicator);

        // createUriMatcher runs once per view creation and must not return null, because the
        // client constructor checks it with NullChecks.checkNotNull.
        webViewClient = new OAuthWebViewClient(createUriMatcher());
        webViewClient.attach(this);
        configureWebView(webViewClient);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the client from calling into this fragment after its view is torn down.
        // Its notify methods check for a null listener.
        webViewClient.detach();
    }

    /**
     * The null check covers calls made before onCreateView and layouts without an indicator.
     */
    protected void setLoadingVisible(boolean visible) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpError(final String description, final String url, final int errorCode) {
        // No-op by default; subclasses may override
    }

    @Override
    public void onError(final Exception ex) {
        // No-op by default; subclasses may override
    }

    @Override
    public void onUriMatched(final Uri uri) {
        // The client reports a given match at most once, and stopping the load keeps the WebView
        // from rendering the redirect target.
        webView.stopLoading();
        setLoadingVisible(false);
    }

    /**
     * Subclasses that override this must call super, because this is where the call is routed to
     * onPageFinished.
     */
    @CallSuper
    @Override
    public void onPageFinished2(final String url) {
        onPageFinished(url);
    }

    /** A page finished loading: the loading indicator goes (subclasses may skip pages). */
    public void onPageFinished(final String url) {
        setLoadingVisible(false);
    }
}
