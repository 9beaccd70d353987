/* Stand-in for Glide (see com/bumptech/glide/Glide.java): where transformations get their bitmaps; the stand-in pools none. */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);
}
