/*
 * Unchecked cast helper: a non-ScrollCaptureCallback argument throws ClassCastException, while
 * null passes through as null.
 */
package unnamed;

import android.view.ScrollCaptureCallback;

/**
 * Casts objects to {@link android.view.ScrollCaptureCallback}.
 */
public final class ScrollCaptureCallbacks {

    public static ScrollCaptureCallback asScrollCaptureCallback(Object obj) {
        return (ScrollCaptureCallback) obj;
    }
}
