/*
 * Shows the terms of service page in a WebView with a loading spinner and a back button. onCreate
 * injects the configurator, wires the views, applies the configurator's settings, installs a
 * client that swaps spinner and page visibility on each page start and finish, and then starts the
 * load; onDestroy tears the WebView down.
 */
package com.belrelor.android.app.feature.onboarding.tos.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;

import unnamed.WebViewConfigurator;

public class TermsOfServiceActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Set by the inject call at the top of onCreate, and it must be set before configure runs.
     */
    WebViewConfigurator webViewHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection runs first in onCreate so that webViewHelper is already set when configure is
        // called below.
        THApplication.getInstance().getComponent().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);

        webView = (WebView) findViewById(R.id.terms_and_services_webview);
        progressBar = (ProgressBar) findViewById(R.id.terms_and_services_progress);
        findViewById(R.id.terms_and_services_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        webViewHelper.configure(webView);
        // These callbacks fire for every navigation inside the WebView, so following a link hides
        // the page and shows the spinner again until that page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                super.onPageStarted(view, url, favicon);
            }
        });

        webView.loadUrl("https://company.example/legal/terms-of-service/");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Child views are removed before destroy, and the field is cleared so the destroyed
        // WebView can no longer be reached through this activity.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }
}
