/*
 * Shows the terms of service in a web view under a toolbar with an up arrow, and logs a
 * screen-view metric when created. The progress bar takes the web view's place while a page loads,
 * and the web view comes back when the page finishes. The analytics and configurer fields are
 * filled by injection before super.onCreate. The web view is torn down in onDestroy.
 */
package com.belrelor.android.app.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fullstory.FS;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.util.metrics.MetricEvent;

import unnamed.LayoutIds;
import unnamed.MetricManager;
import unnamed.ViewIds;
import unnamed.WebViewConfigurer;

public class TermsOfServiceActivity extends AppCompatActivity {

    MetricManager analytics;

    WebViewConfigurer webViewSetup;

    private WebView webView;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first because analytics and webViewSetup are used below; without it
        // both fields stay null.
        THApplication.getAppComponent().getTermsComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_terms_of_service);
        analytics.getTracker().logEvent(MetricEvent.ScreenTermsOfServiceView, null, null, null);
        webView = findViewById(ViewIds.terms_and_services_webview);
        progressBar = findViewById(ViewIds.terms_and_services_progress);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // An empty title leaves the toolbar with only the up arrow.
            actionBar.setTitle("");
        }
        webViewSetup.configure(webView);

        // Page start hides the web view behind the progress bar and page finish reverses that, so
        // only one of the two is visible at a time.
        FS.setWebViewClient(webView, new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }

        });
        FS.trackWebView(webView);
        webView.loadUrl("https://company.example/legal/terms-of-service/");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is cleared afterwards so the
        // destroyed view is not used again.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
