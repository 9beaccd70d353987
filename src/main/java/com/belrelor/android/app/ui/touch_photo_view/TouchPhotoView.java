/*
 * A PhotoView whose performClick, after the base behavior, calls the listener it stored itself and
 * reports the click as handled only when one is set.
 */
package com.belrelor.android.app.ui.touch_photo_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;

// Keeps its own reference to the click listener so performClick can invoke it directly
public class TouchPhotoView extends PhotoView {
    private OnClickListener clickListener = null;

    public TouchPhotoView(Context context) {
        super(context);
    }

    public TouchPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (clickListener != null) {
            clickListener.onClick(this);
            // True tells the caller the click was handled; with no listener the result is false.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Stored before delegating so performClick sees it; passing null clears it and makes
        // performClick return false.
        this.clickListener = l;
        super.setOnClickListener(l);
    }
}
