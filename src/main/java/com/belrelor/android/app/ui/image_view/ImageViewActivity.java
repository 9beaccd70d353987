package com.belrelor.android.app.ui.image_view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.belrelor.android.app.SessionAwareActivity;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.network.logged_in.LoggedInComponent;

import okhttp3.HttpUrl;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ImageViewModule;
import unnamed.ImageViewPresenter;
import unnamed.ImageViewerView;
import unnamed.LayoutIds;
import unnamed.LoggedInComponentGuard;
import unnamed.StringIds;
import unnamed.AppViewIds;

/**
 * An Activity for displaying images. Loads the image using Glide, with a progress bar to show
 * while the image is loading.
 * <p>
 * The Glide target is kept around so that the request can be cancelled when the Activity
 * is destroyed.
 */
public class ImageViewActivity extends SessionAwareActivity implements ImageViewerView {
    /**
     * Used as the log tag for warnings raised in onCreate.
     */
    private static final String TAG = ImageViewActivity.class.getSimpleName();
    private static final String URL_KEY = "iva_image_url";
    private static final String ALT_TEXT_KEY = "iva_image_alt_text";

    /**
     * Starts empty rather than null so the load callback can trim it without a check. A blank
     * value falls back to the generic nondescript-image description.
     */
    private String altText = "";

    private com.github.chrisbanes.photoview.PhotoView photoView;
    private ProgressBar progressBar;
    private ImageView placeholderView;
    /**
     * These callbacks use photoView, progressBar and placeholderView, which are only assigned in
     * onCreate. A load must not report back before that point.
     */
    private CustomTarget<Drawable> imageTarget = new CustomTarget<Drawable>() {

        @Override
        public void onResourceReady(Drawable drawable, Transition<? super Drawable> imageTransition) {

            // Set the drawable
            photoView.setImageDrawable(drawable);
            photoView.setVisibility(View.VISIBLE);

            // Set the content description of the photoView for a11y
            String description = altText.trim().isEmpty() ? getString(StringIds.nondescript_image) : altText;
            photoView.setContentDescription(description);

            // Make the progress bar disappear
            progressBar.setVisibility(View.GONE);
            // The placeholder is hidden too, because an earlier failed load may have left it
            // visible.
            placeholderView.setVisibility(View.GONE);

            // announce that the image has been loaded
            announce(getString(StringIds.image_loaded));

            // Send the TYPE_VIEW_FOCUSED accessibility event in order to alert accessibility services that the image has loaded
            photoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may already be gone or detached when the delayed event fires
                    if (photoView != null && photoView.isAttachedToWindow()) {
                        photoView.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            },1500);
        }

        @Override
        public void onLoadCleared(Drawable drawable) {
            // NULL IMPLEMENTATION
        }

        @Override
        public void onLoadFailed(Drawable drawable) {
            // On failure the placeholder replaces both the photo and the spinner. A later
            // successful load makes photoView visible again.
            photoView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
            announce(getString(StringIds.image_loading_failed));
        }

        @Override
        public void onLoadStarted(Drawable drawable) {
            // Hides the placeholder so that a retried load shows only the spinner.
            placeholderView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            announce(getString(StringIds.image_loading));
        }
    };

    /**
     * Package-visible so that ImageViewActivityAccessor can set it. onStart and the close button
     * both call it.
     */
    ImageViewPresenter presenter;

    /**
     * Holds the target from the last loadImage call so that onDestroy can clear it.
     */
    private CustomTarget<Drawable> imageRequest;

    /**
     * Creates an Intent to this Activity. The url parameter is the URL of the image
     * that is being displayed. Note that the url must be a fully-qualified URL.
     */
    public static Intent createIntent(Context packageContext, @NonNull HttpUrl url, @Nullable String altText) {
        Intent intent = new Intent(packageContext, ImageViewActivity.class);
        // An HttpUrl is always fully qualified so its string form can be parsed back later
        intent.putExtra(URL_KEY, url.toString());
        intent.putExtra(ALT_TEXT_KEY, altText);
        return intent;
    }

    @Override
    public void setPresenter(ImageViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void loadImage(HttpUrl url) {
        // The request uses the application context, so it is not tied to this Activity's
        // lifecycle. It is cleared explicitly in onDestroy instead.
        imageRequest = Glide.with(getApplicationContext())
                .load(url.uri().toString())
                .into(imageTarget);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a logged-in component nothing can be injected, so the Activity closes before
        // inflating any views. Finishing inside onCreate makes the system skip onStart, so the
        // unset presenter is never started.
        LoggedInComponent loggedInComponent = THApplication.getAppComponent().getLoggedInComponent();
        if (loggedInComponent == null) {
            LoggedInComponentGuard.assertLoggedInComponent();
            finish();
            return;
        }

        Intent intent = getIntent();
        String uri = intent.getStringExtra(URL_KEY);
        String contentDescription = intent.getStringExtra(ALT_TEXT_KEY);

        // A missing alt text keeps the empty default instead of null.
        if (contentDescription != null) {
            altText = contentDescription;
        }

        HttpUrl url = uri == null ? null : HttpUrl.parse(uri);

        // A missing URL extra leaves url null, and the Activity closes before injection.
        if (url == null) {
            LogDispatcher.warn(TAG, "onCreate : cannot create ImageViewActivity, url: " + url + ", loggedInComponent: " + loggedInComponent);
            finish();
            return;
        }

        loggedInComponent
                .createCourseModule(new ImageViewModule(this, url))
                .inject(this);
        setContentView(LayoutIds.activity_image_view);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The layout supplies its own close button, so the action bar is hidden.
            actionBar.hide();
        }

        photoView = findViewById(AppViewIds.image_activity_photo_view);
        progressBar = findViewById(AppViewIds.image_activity_progress_bar);
        placeholderView = findViewById(AppViewIds.image_activity_image_placeholder);

        Button button = findViewById(AppViewIds.image_activity_close_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCloseClicked();
            }
        });
    }

    /**
     * Cancels the Glide loading target when the Activity gets destroyed. See {@link #imageRequest}
     * for more details.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing through the application context cancels the request started in loadImage. The
        // target then stops updating this Activity's views.
        Glide.with(getApplicationContext())
                .clear(imageRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the presenter starts again when the Activity returns to the
        // foreground.
        presenter.start();
    }
}
