package com.belrelor.android.app.ui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;

/**
 * Base of the support screens that show a support page in a web view (THStudentSupportChatActivity,
 * THProfSupportChatActivity): the page's address comes in the intent's PARAM_BASE_URL, a subclass
 * tells which address to load and sets up the web view. Written from its subclasses' calls.
 */
public abstract class THSupportChatActivity extends THBaseActivity {

    public static final String PARAM_BASE_URL = "PARAM_BASE_URL";

    protected WebView webView;
    protected String baseUrl;

    protected abstract String getChatUrl();

    protected abstract void setupWebView(WebView webView);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        THApplication.getAppComponent().injectSupportChat(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thsupportwebview);
        baseUrl = getIntent().getStringExtra(PARAM_BASE_URL);
        webView = findViewById(R.id.support_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        setupWebView(webView);
        webView.loadUrl(getChatUrl());
    }
}
