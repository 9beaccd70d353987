/*
 * Entry screen for deep links: it accepts either a ready DeepLinkState passed as an extra or a raw
 * URI as intent data, and hands whichever it finds to a DeepLinkPresenter built from injected
 * services. The presenter is started and stopped with the activity's visibility, and the dialog
 * callbacks send the user to the course lobby on dismiss or to onboarding on retry.
 */
package com.belrelor.android.app.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.belrelor.android.app.BaseActivity;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity;
import com.belrelor.android.app.login.OnboardingActivity;

import unnamed.DarkToast;
import unnamed.DeepLinkStateStore;
import unnamed.DeepLinkParser;
import unnamed.DeepLinkPresenter;
import unnamed.DialogCallback;
import unnamed.FeatureFlagService;
import unnamed.MetricReporter;
import unnamed.R;
import unnamed.ResourceProvider;
import unnamed.SessionManager;

public class DeepLinkEntryActivity extends BaseActivity implements DialogCallback {

    SessionManager router;

    ResourceProvider session;

    FeatureFlagService repository;

    DeepLinkStateStore linkResolver;

    MetricReporter navigator;

    DeepLinkParser dialogs;

    private DeepLinkPresenter deepLinkPresenter;

    /**
     * The state travels as the "deep_link_state" extra that onCreate reads back, so DeepLinkState
     * must be Parcelable.
     */
    public static void startWithState(Context context, DeepLinkState state) {
        Intent intent = new Intent(context, DeepLinkEntryActivity.class);
        intent.putExtra("deep_link_state", state);
        context.startActivity(intent);
    }

    public static void startWithUri(Context context, String uri) {
        Intent intent = new Intent(context, DeepLinkEntryActivity.class);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    @Override
    public void onDismiss() {
        startActivity(new Intent(this, CourseLobbyComposeActivity.class));
        finish();
    }

    @Override
    public void onError(String errorMessage) {
        DarkToast.makeDarkToast(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * NO_HISTORY keeps onboarding out of the back stack once the user leaves it, and finish()
     * removes this screen too.
     */
    @Override
    public void onRetry() {
        Intent intent = new Intent(this, OnboardingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first because the presenter built below reads the injected fields; a
        // field left null would be passed straight into it.
        THApplication.getAppComponent().injectDeepLinkEntry(this);

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        deepLinkPresenter = new DeepLinkPresenter(router, this, session, linkResolver, navigator, dialogs);

        Intent intent = getIntent();
        String dataString = intent.getDataString();
        // A state extra wins over a URI; with neither, no start method is called and only start()
        // and stop() run later.
        DeepLinkState deepLinkState = intent.getParcelableExtra("deep_link_state");

        if (deepLinkState != null) {
            deepLinkPresenter.startWithState(deepLinkState);
        } else if (dataString != null) {
            deepLinkPresenter.startWithUri(dataString);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        deepLinkPresenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        deepLinkPresenter.stop();
    }
}
