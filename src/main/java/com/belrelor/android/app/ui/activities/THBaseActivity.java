package com.belrelor.android.app.ui.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.belrelor.android.app.BaseActivity;
import com.belrelor.android.app.THApplication;

import javax.inject.Inject;

import com.belrelor.android.app.R;
import unnamed.KeyboardUtils;
import unnamed.MetricManager;

/**
 * Base of the older screens: metrics, a loading indicator laid over a view group (with the app's
 * logo above it if asked), a plain message dialog and spoken status messages.
 */
public abstract class THBaseActivity extends BaseActivity {

    @Inject
    protected MetricManager metrics;

    private View loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        THApplication.getAppComponent().injectBaseActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            setupActionBar(actionBar);
        }
    }

    /** Sets up the screen's action bar once its content is in place. */
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /** The up button closes the screen: it goes back to the one that started it. */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Hides the soft keyboard from the window that [view] is in. */
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this, view);
    }

    /** Shows or hides the loading indicator over the whole screen. */
    public void setLoading(boolean isLoading) {
        setLoadingState(isLoading, (ViewGroup) findViewById(android.R.id.content), false);
    }

    /** Shows or hides a loading indicator laid over [indicatorShownOn]. */
    public void setLoadingState(Boolean isLoading, ViewGroup indicatorShownOn, Boolean shouldShowLogo) {
        if (loadingView != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
        if (!isLoading) {
            return;
        }
        LinearLayout indicator = new LinearLayout(this);
        indicator.setOrientation(LinearLayout.VERTICAL);
        indicator.setGravity(Gravity.CENTER);
        indicator.setClickable(true);
        if (shouldShowLogo) {
            ImageView logo = new ImageView(this);
            logo.setImageResource(R.drawable.ic_tophat_logo);
            indicator.addView(logo);
        }
        indicator.addView(new ProgressBar(this));
        indicatorShownOn.addView(indicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = indicator;
    }

    /** Shows a message with a title and an OK button. */
    public void showDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Has accessibility services read a status message out. */
    public void announceStatus(String status) {
        announce(status);
    }
}
