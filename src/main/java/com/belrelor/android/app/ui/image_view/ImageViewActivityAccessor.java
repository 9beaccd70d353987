/*
 * Public static setter that lets callers outside this package replace the activity's
 * package-private presenter.
 */
package com.belrelor.android.app.ui.image_view;

import unnamed.ImageViewPresenter;

public final class ImageViewActivityAccessor {
    public static void setPresenter(ImageViewActivity instance, ImageViewPresenter pre) {
        instance.presenter = pre;
    }
}
