/* Stands in for PhotoView (com.github.chrisbanes:PhotoView, not served), the pinch-zoom image view. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that shows its whole image, fitted; there is no pinch zoom or pan. A tap on the
 * image is reported to the photo-tap listener at its place in the image; like the library's, the
 * view keeps its click listener itself and calls it on a tap (a plain click doesn't reach it).
 */
public class PhotoView extends ImageView {
    private OnPhotoTapListener photoTapListener;
    private OnClickListener clickListener;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickListener != null) clickListener.onClick(PhotoView.this);
                return reportPhotoTap(e.getX(), e.getY());
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photoTapListener != null || clickListener != null) {
            tapDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event) || photoTapListener != null || clickListener != null;
    }

    /** A tap inside the shown image goes to the listener as fractions of the image's size. */
    private boolean reportPhotoTap(float viewX, float viewY) {
        Drawable drawable = getDrawable();
        if (photoTapListener == null || drawable == null) {
            return false;
        }
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(shown);
        if (shown.width() <= 0 || shown.height() <= 0 || !shown.contains(viewX, viewY)) {
            return false;
        }
        photoTapListener.onPhotoTap(this, (viewX - shown.left) / shown.width(), (viewY - shown.top) / shown.height());
        return true;
    }
}
