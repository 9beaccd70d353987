package com.belrelor.android.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrelor.android.app.util.metrics.Subject;

/**
 * The student's support pages (the quick-start guide, the knowledge base, the support chat) opened
 * from the support screen (THLoggedInSupport) in a web view; a page that fails to load is reported
 * against the subject the support screen gave. Written from THLoggedInSupport's calls.
 */
public class THStudentSupportChatActivity extends THSupportChatActivity {

    private static final String PARAM_SUBJECT = "PARAM_SUBJECT";

    public static Intent newIntent(Context context, String url, Subject subject) {
        Intent intent = new Intent(context, THStudentSupportChatActivity.class);
        intent.putExtra(PARAM_BASE_URL, url);
        intent.putExtra(PARAM_SUBJECT, subject);
        return intent;
    }

    @Override
    protected String getChatUrl() {
        return baseUrl;
    }

    @Override
    protected void setupWebView(WebView webView) {
        final Subject subject = (Subject) getIntent().getSerializableExtra(PARAM_SUBJECT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    metrics.getReporter().reportError("support page failed to load: " + error.getDescription(), subject, null, null);
                }
            }
        });
    }
}
