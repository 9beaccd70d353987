package com.belrelor.android.app.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * A web view inside scrolling screens (sheets, pagers, lists): while a finger is on the page, the
 * views around it don't take the touch, so the page itself scrolls and zooms.
 */
public class TouchHandlingWebView extends WebView {

    public TouchHandlingWebView(Context context) {
        super(context);
    }

    public TouchHandlingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchHandlingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
