/*
 * Shows a question image in one of three states: loading, loaded or failed. showLoading and
 * showFailure show the placeholder and clear the stored drawable, while setImage shows the image
 * and hides the placeholder; each state method sets the loader, failure text, retry button and
 * image visibility together. Click actions are Executable callbacks kept in fields and read when a
 * click happens.
 */
package com.belrelor.android.app.questions.ui.views.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.AttrRes;
import unnamed.Executable;
import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.ThemeAttributeResolver;

public class QuestionImageView extends FrameLayout {
    private ImageView imageView;
    private ConstraintLayout placeholderLayout;
    private TextView loadFailureText;
    private Button retryButton;
    private ProgressBar loader;

    private Executable imageClickListener;
    private Executable retryClickListener;
    /**
     * The drawable last passed to setImage; reset to null by showLoading and showFailure, and
     * returned by getImage.
     */
    private Drawable image;

    public QuestionImageView(Context context) {
        super(context);
        initViews(context);
    }

    public QuestionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuestionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_question_image, this, true);
        setBackgroundColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.background));

        placeholderLayout = findViewById(AppViewIds.question_image_placeholder_layout);
        loadFailureText = findViewById(AppViewIds.question_image_load_failure_text);
        imageView = findViewById(AppViewIds.question_image_image);
        retryButton = findViewById(AppViewIds.question_image_load_failure_view_retry_button);
        loader = findViewById(AppViewIds.loader);
    }

    public void hideLoader() {
        loader.setVisibility(GONE);
    }

    public void setImage(Drawable image) {
        this.image = image;
        imageView.setImageDrawable(image);
        imageView.setVisibility(VISIBLE);
        placeholderLayout.setVisibility(GONE);
        hideLoader();
    }

    public void showFailure() {
        this.image = null;
        placeholderLayout.setVisibility(VISIBLE);
        hideLoader();
        loadFailureText.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
    }

    public void showLoading() {
        this.image = null;
        placeholderLayout.setVisibility(VISIBLE);
        showLoader();
        // INVISIBLE still takes up layout space, unlike the retry button, which is set GONE.
        loadFailureText.setVisibility(INVISIBLE);
        retryButton.setVisibility(GONE);
        imageView.setVisibility(GONE);
    }

    public Drawable getImage() {
        return image;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void showLoader() {
        loader.setVisibility(VISIBLE);
    }

    public void setImageClickListener(Executable listener) {
        imageClickListener = listener;
        // A null listener clears the click handlers on both views; otherwise the wrapper reads the
        // field at click time, so the placeholder and the image share one callback.
        OnClickListener clickListener = (listener == null) ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) imageClickListener.execute();
            }
        };

        placeholderLayout.setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);
    }

    public void setRetryButtonClickListener(Executable listener) {
        retryClickListener = listener;
        OnClickListener clickListener = (listener == null) ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the retry callback runs only the loader is shown; the failure text and
                // retry button keep their visibility until showLoading, setImage or showFailure
                // changes them.
                if (retryClickListener != null) {
                    retryClickListener.execute();

                    showLoader();
                }
            }
        };

        retryButton.setOnClickListener(clickListener);
    }
}
