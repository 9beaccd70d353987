/*
 * Layout holding an image view and a small centered indeterminate spinner, showing one or the
 * other. The inner image view notifies its listeners after each image or background change,
 * whether it comes through this class's setters or through the view returned by getImageView. The
 * first listener, registered in the constructor, shows the image and hides the spinner once a
 * drawable is present, and otherwise does the reverse. Listeners added through addLoadListener run
 * after it, in the order they were added.
 */
package com.belrelor.android.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

public class LoadingImageView extends RelativeLayout {

    public interface ImageChangeListener {
        void onImageUpdated(ImageView imageView);
    }

    private AwareImageView imageView;
    private ProgressBar spinner;

    /**
     * Checks the image drawable, not the background, so a background change alone triggers a check
     * but does not reveal the image. The image goes INVISIBLE, keeping its layout space, while the
     * spinner goes GONE.
     */
    private void updateVisibility(@Nullable ImageView imageView) {
        if (imageView != null && imageView.getDrawable() != null) {
            spinner.setVisibility(GONE);
            this.imageView.setVisibility(VISIBLE);
        } else {
            this.imageView.setVisibility(INVISIBLE);
            spinner.setVisibility(VISIBLE);
        }
    }

    public LoadingImageView(Context context) {
        super(context);

        // Setup the image
        imageView = new AwareImageView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Starts hidden so only the spinner shows until an image arrives.
        imageView.setVisibility(INVISIBLE);
        // Registered first, so visibility is already updated when caller listeners run.
        imageView.addListener(this::updateVisibility);
        addView(imageView, params);

        // Setup the spinner
        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        spinner.setIndeterminate(true);

        LayoutParams params2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the spinner is centered; the image keeps RelativeLayout's default top-left
        // placement.
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(spinner, params2);

        // General setup
        ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params3);
    }

    @Override
    public int getBaseline() {
        // Reporting the full height as baseline lines up the view's bottom edge with the text
        // baseline when it is baseline-aligned in a row.
        return getHeight();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ProgressBar getSpinner() {
        return spinner;
    }

    public void addLoadListener(ImageChangeListener listener) {
        // Listeners cannot be removed and are called on every image or background change.
        imageView.addListener(listener);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /*
     * Lets us know whenever the image has been changed
     */
    private class AwareImageView extends AppCompatImageView {

        /**
         * Not deduplicated: a listener added twice is called twice per change.
         */
        private List<ImageChangeListener> listeners;

        public AwareImageView(Context context) {
            super(context);
            listeners = new ArrayList<>();
        }

        public void addListener(ImageChangeListener listener) {
            listeners.add(listener);
        }

        @Override
        public void setBackground(Drawable background) {
            super.setBackground(background);
            // The superclass is updated first so listeners see the new state.
            listeners.forEach(this::notifyBackground);
        }

        @Override
        public void setBackgroundDrawable(Drawable background) {
            super.setBackgroundDrawable(background);
            listeners.forEach(this::notifyBackgroundDrawable);
        }

        @Override
        public void setBackgroundResource(int resid) {
            super.setBackgroundResource(resid);
            listeners.forEach(this::notifyBackgroundResource);
        }

        @Override
        public void setImageBitmap(Bitmap bitmap) {
            super.setImageBitmap(bitmap);
            listeners.forEach(this::notifyImageBitmap);
        }

        @Override
        public void setImageDrawable(@Nullable Drawable drawable) {
            super.setImageDrawable(drawable);
            listeners.forEach(this::notifyImageDrawable);
        }

        /**
         * All five notifiers do the same thing, passing this view to the listener.
         */
        private void notifyBackground(ImageChangeListener listener) {
            listener.onImageUpdated(this);
        }

        private void notifyBackgroundDrawable(ImageChangeListener listener) {
            listener.onImageUpdated(this);
        }

        private void notifyBackgroundResource(ImageChangeListener listener) {
            listener.onImageUpdated(this);
        }

        private void notifyImageBitmap(ImageChangeListener listener) {
            listener.onImageUpdated(this);
        }

        private void notifyImageDrawable(ImageChangeListener listener) {
            listener.onImageUpdated(this);
        }
    }
}
