/*
 * Shows a page in a WebView set up the same way as in SecureTestActivity: secure window flag,
 * JavaScript on, the script bridge exposed as Android, cookies cleared and third-party cookies
 * refused. A HandBackPresenter, set through setPresenter, drives it through the ContentView
 * methods here: loading state, toolbar messages and errors, loading a URL and closing. Lifecycle
 * and navigation events go back to the presenter, which is started in onStart and stopped in
 * onStop. Unlike SecureTestActivity, there is no details screen, no dialogs and no lock-task
 * handling.
 */
package com.belrelor.android.app.secure_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.fullstory.FS;
import com.belrelor.android.app.BaseActivity;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.course.dagger_component.CourseComponent;
import com.belrelor.android.app.logging.LogDispatcher;

import javax.inject.Inject;

import unnamed.ActivityWindowKt;
import unnamed.ContentView;
import unnamed.HandBackPresenter;
import unnamed.JwtBridge;
import unnamed.LayoutIds;
import unnamed.ResId;
import unnamed.SecureTestHandBack;
import unnamed.TestWebChromeClient;
import unnamed.WebViewConfigurer;

public class SecureTestHandBackActivity extends BaseActivity implements ContentView {

    private static final String TAG = "SecureTestHandBackActivity";
    private WebView webView;
    private ProgressBar spinner;
    @Inject
    WebViewConfigurer webViewConfigurer;
    @Inject
    JwtBridge javascriptBridge;
    @Inject
    TestWebChromeClient webChromeClient;

    /**
     * Not injected: it is set through setPresenter and needed from onStart on.
     */
    HandBackPresenter presenter;


    /**
     * Carries no course title; onCreate finishes at once if any of the three extras is missing.
     */
    public static Intent createIntent(Context context, String courseId, String testId, String testTitle) {
        Intent intent = new Intent(context, SecureTestHandBackActivity.class);
        intent.putExtra("EXTRA_COURSE_ID", courseId);
        intent.putExtra("EXTRA_TEST_ID", testId);
        intent.putExtra("EXTRA_TEST_TITLE", testTitle);
        return intent;
    }

    /** createIntent under the name the class screen calls it by. */
    public static Intent newIntent(Context context, String courseId, String testId, String testTitle) {
        return createIntent(context, courseId, testId, testTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
         * Extract intent data
         */
        Intent intent = getIntent();
        String courseId = intent.getStringExtra("EXTRA_COURSE_ID");
        String testId = intent.getStringExtra("EXTRA_TEST_ID");
        String testTitle = intent.getStringExtra("EXTRA_TEST_TITLE");

        /*
         * Initialize dagger dependencies
         */
        CourseComponent loggedInComponent = THApplication.getAppComponent().getCourseComponent();
        // Missing extras: super.onCreate is still called, as Android requires for every onCreate,
        // before logging and finishing. Android then goes to onDestroy without onStart, so the
        // unset presenter is not used.
        if (courseId == null || testId == null || testTitle == null) {
            super.onCreate(savedInstanceState);
            LogDispatcher.debug(TAG, "onCreate : cannot create SecureTestActivity, courseId: " + courseId + ", testId: " + testId + ", testTitle: " + testTitle + ", loggedInComponent: " + loggedInComponent);
            finish();
            return;
        }
        // Injection happens before super.onCreate here, the reverse of SecureTestActivity, so the
        // @Inject fields are set when the base class's onCreate runs.
        SecureTestHandBack module = new SecureTestHandBack(this, courseId, testId, testTitle);
        loggedInComponent.provideSecureTestHandBack(module).inject(this);
        super.onCreate(savedInstanceState);

        // Set before setContentView and cleared in onDestroy.
        ActivityWindowKt.setSecureFlag(this);
        setContentView(LayoutIds.activity_secure_test_handback);
        setSupportActionBar((Toolbar) findViewById(ResId.toolbar));
        webView = (WebView) findViewById(ResId.web_view);
        spinner = (ProgressBar) findViewById(ResId.spinner);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        /*
         * Configure Webview
         * Set client, and clear cookies
         */
        webViewConfigurer.configure(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        // Any WebViewClient keeps followed links inside this WebView; FS.setWebViewClient installs
        // a plain one.
        FS.setWebViewClient(webView, new WebViewClient());
        webView.addJavascriptInterface(javascriptBridge, "Android");
        // Removal is asynchronous with no completion callback.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityWindowKt.clearSecureFlag(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed to the presenter like back; returning false means nothing more is done
        // here.
        presenter.onBackPressed();
        return false;
    }

    @Override
    public void setLoading(final boolean loading) {
        spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        // Finishing is left to the presenter, since back and Up don't do it.
        finish();
    }

    @Override
    public void showMessage(String message) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(message);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never finishes the activity.
        presenter.onBackPressed();
    }

    @Override
    public void loadTest(final String url) {
        LogDispatcher.debug(TAG, "loadTest : " + url);
        // FS.trackWebView runs before each load.
        FS.trackWebView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void showError(String error) {
        // Errors appear as the toolbar title, the same place as other messages.
        showMessage(error);
    }

    @Override
    public void setPresenter(final HandBackPresenter presenter) {
        this.presenter = presenter;
    }
}
