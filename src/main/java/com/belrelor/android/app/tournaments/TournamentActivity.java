/*
 * Shows one tournament's web page in a WebView that is cached by tournament id, so reopening the
 * same tournament reuses the loaded view instead of building a new one. The view is wrapped in a
 * MutableContextWrapper whose base context is switched to the current activity when attached and
 * to the application context on destroy. A chrome client, JavaScript bridge and presenter come
 * from a per-tournament component; the bridges and chrome client are bound to the presenter, and
 * the presenter, started in onStart, drives the page through loadTournament, setProgressVisible
 * and close. Without a tournament id the activity finishes at once and injects nothing.
 */
package com.belrelor.android.app.tournaments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.belrelor.android.app.R;
import com.belrelor.android.app.SessionAwareActivity;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.course.dagger_component.CourseComponent;
import com.belrelor.android.app.logging.Logger;
import com.belrelor.android.app.util.BuildUtils;
import com.belrelor.android.app.webview.TouchHandlingWebView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.WebViewConfigurator;
import unnamed.WebViewHelper;
import unnamed.TournamentModule;
import unnamed.TournamentPresenter;
import unnamed.TournamentView;
import unnamed.TournamentChromeClient;
import unnamed.PluginListener;
import unnamed.TournamentJsBridge;
import unnamed.WebViewHolder;
import unnamed.WebViewCache;

public class TournamentActivity extends SessionAwareActivity implements TournamentView {

    private static final String TAG = TournamentActivity.class.getSimpleName();

    /**
     * Intent extra key under which createIntent stores the tournament id.
     */
    private static final String KEY_TOURNAMENT_ID = "KEY_TOURNAMENT_ID";

    private String tournamentId;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Plugins that travel with the cached web view; onDestroy uses this list to unbind every
     * bridge.
     */
    private List<PluginListener> pluginListeners;

    @Inject
    TournamentChromeClient webChromeClient;

    @Inject
    WebViewHelper webViewHelper;

    @Inject WebViewCache webViewCache;
    @Inject WebViewConfigurator webViewConfigurator;
    @Inject TournamentJsBridge jsBridge;
    @Inject TournamentPresenter presenter;

    public static Intent createIntent(Context packageContext, String tournamentId) {
        Intent intent = new Intent(packageContext, TournamentActivity.class);
        intent.putExtra(KEY_TOURNAMENT_ID, tournamentId);
        return intent;
    }

    /**
     * Replaces the injected presenter; null is accepted.
     */
    @Override
    public void setPresenter(@Nullable TournamentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        tournamentId = getIntent().getStringExtra(KEY_TOURNAMENT_ID);

        CourseComponent loggedInComponent = THApplication.getInstance().getCourseComponent();
        // super.onCreate must still be called before finish, or the platform rejects the activity.
        // No injection happens on this path, so the injected fields stay null and onDestroy
        // returns early on the same null check.
        if (tournamentId == null) {
            Logger.debug(TAG, "onCreate : cannot create TournamentActivity, tournamentId: " + tournamentId + ", loggedInComponent: " + loggedInComponent);
            super.onCreate(savedInstanceState);
            finish();
        } else {
            // The component is built before super.onCreate so every injected field is set before
            // the views below use them.
            loggedInComponent.createTournamentComponent(new TournamentModule(this, tournamentId, "Android")).inject(this);
            super.onCreate(savedInstanceState);

            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // An empty title leaves only the up arrow in the action bar.
                actionBar.setTitle("");
            }

            this.setContentView(R.layout.activity_tournament);

            ViewGroup container = findViewById(R.id.tournament_web_view_container);

            webView = obtainWebView();

            // A cached view may still belong to an earlier activity's container. A view can have
            // only one parent, so addView would throw unless it is removed first.
            if (webView.getParent() != null) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
            }
            container.removeAllViews();
            container.addView(webView);

            progressBar = findViewById(R.id.tournament_spinner);

            // The freshly injected bridge and chrome client are pointed at this activity's
            // presenter; cached bridges are rebound in obtainWebView.
            jsBridge.setPresenter(presenter);
            webChromeClient.bindPresenter(presenter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing was injected or attached when the id was missing, so there is nothing to unbind.
        if (tournamentId == null) {
            return;
        }
        // Presenter references are cleared from every bridge so the cached web view no longer
        // calls into this activity's presenter after it is gone.
        jsBridge.setPresenter(null);
        for (PluginListener listener : pluginListeners) {
            if (listener instanceof TournamentJsBridge) {
                ((TournamentJsBridge) listener).setPresenter(null);
            }
        }
        // The cached view is detached from this activity's container, chrome client and context.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.setWebChromeClient(null);
        ((MutableContextWrapper) webView.getContext()).setBaseContext(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is started on every onStart, not only on first creation.
        presenter.start();
    }

    @Override
    public void loadTournament(String baseUrl) {
        Logger.debug(TAG, "loadTournament : " + baseUrl);

        // baseUrl must be non-null. When a cached view already shows this URL, the presenter is
        // asked to reload instead of loading the page again; for example, reopening the same
        // tournament takes this branch.
        if (baseUrl.equals(webView.getUrl())) {
            presenter.reload();
        } else {
            webView.loadUrl(baseUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView obtainWebView() {
        String id = tournamentId;
        WebViewHolder holder = webViewCache.get(id);
        final WebView webView;
        if (holder == null) {
            // The MutableContextWrapper lets the view's base context be swapped later without
            // recreating the view.
            webView = new TouchHandlingWebView(new MutableContextWrapper(this));

            webView.setId(R.id.tournament_web_view);
            webView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            webView.setHorizontalScrollBarEnabled(true);
            webView.setVerticalScrollBarEnabled(true);

            // The configurator runs before the settings below, so JavaScript and DOM storage end
            // up enabled whatever it sets.
            webViewConfigurator.configure(webView);

            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webView.setWebChromeClient(webChromeClient);
            webView.addJavascriptInterface(jsBridge, jsBridge.getInterfaceName());
            // Both branches clear every cookie held by the app-wide CookieManager. From API 21
            // only third-party cookies are refused for this view; on older versions cookies are
            // turned off entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false);
            } else {
                CookieManager.getInstance().removeAllCookie();
                CookieManager.getInstance().setAcceptCookie(false);
            }

            if (BuildUtils.isDebug()) {
                Logger.debug(TAG, "getWebView : WebView settings: javascript=true, cookies=false, dom storage=true'");
            }

            // The injected bridge is the only plugin stored with a new view.
            pluginListeners = new ArrayList<>();
            pluginListeners.add(jsBridge);

            WebViewHolder webViewHolder = new WebViewHolder(webView, pluginListeners);

            // From here on, later activities for the same id take the cached branch.
            webViewCache.put(id, webViewHolder);
        } else {
            webView = (TouchHandlingWebView) holder.getWebView();
            ((MutableContextWrapper) webView.getContext()).setBaseContext(this);
            // Reuse the cached web view and point it and its bridges at this activity's instances
            webView.setWebChromeClient(webChromeClient);

            // The holder's plugins are copied and every TournamentJsBridge among them is pointed
            // at this activity's presenter. The page keeps calling these cached bridges, which may
            // be different instances from the injected jsBridge.
            pluginListeners = new ArrayList<>(holder.getPlugins());
            for (PluginListener pluginListener : pluginListeners) {
                if (pluginListener instanceof TournamentJsBridge) {
                    ((TournamentJsBridge) pluginListener).setPresenter(presenter);
                }
            }
        }

        return webView;
    }
}
