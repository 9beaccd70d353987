/* Stand-in for Glide (see com/bumptech/glide/Glide.java): the options that requests and RequestOptions share. */
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    int placeholderId;
    Drawable placeholderDrawable;
    int errorId;
    Drawable errorDrawable;
    int timeoutMs = 2500;
    ImageView.ScaleType scaleType;
    com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation;

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return (T) this;
    }

    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return (T) this;
    }

    public T error(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        return (T) this;
    }

    public T error(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        return (T) this;
    }

    /** How long a network read may take, in milliseconds. */
    public T timeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return (T) this;
    }

    /**
     * Glide's centerCrop, fitCenter and centerInside each add a bitmap transformation to the
     * request; here they only record a scale type.
     */
    public T centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return (T) this;
    }

    public T fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return (T) this;
    }

    public T centerInside() {
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        return (T) this;
    }

    /** The image shows without a transition (the stand-in animates only when a transition is set). */
    public T dontAnimate() {
        // Does nothing here, while Glide's dontAnimate turns off the animation of GIFs.
        return (T) this;
    }

    /** Changes each decoded bitmap before it is delivered (no size is asked for: out sizes are the bitmap's own). */
    public T transform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
        this.transformation = transformation;
        return (T) this;
    }

    public com.bumptech.glide.load.Transformation<android.graphics.Bitmap> getTransformation() {
        return transformation;
    }

    /** Takes over every option that [other] sets. */
    public T apply(BaseRequestOptions<?> other) {
        if (other.placeholderId != 0 || other.placeholderDrawable != null) {
            placeholderId = other.placeholderId;
            placeholderDrawable = other.placeholderDrawable;
        }
        if (other.errorId != 0 || other.errorDrawable != null) {
            errorId = other.errorId;
            errorDrawable = other.errorDrawable;
        }
        // A timeout of 2500 in other is not taken over here, so it cannot reset a different
        // timeout; Glide takes over any timeout that other has set, even one of 2500.
        if (other.timeoutMs != 2500) timeoutMs = other.timeoutMs;
        if (other.scaleType != null) scaleType = other.scaleType;
        if (other.transformation != null) transformation = other.transformation;
        return (T) this;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Drawable getPlaceholderDrawable(android.content.Context context) {
        return placeholderDrawable != null ? placeholderDrawable : placeholderId != 0 ? context.getDrawable(placeholderId) : null;
    }

    public Drawable getErrorDrawable(android.content.Context context) {
        return errorDrawable != null ? errorDrawable : errorId != 0 ? context.getDrawable(errorId) : null;
    }
}
