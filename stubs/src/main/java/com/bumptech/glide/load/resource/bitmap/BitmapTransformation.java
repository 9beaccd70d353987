/* Stand-in for Glide (see com/bumptech/glide/Glide.java): a transformation of decoded bitmaps. */
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.SimpleResource;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    private static final BitmapPool NEW_BITMAPS = (width, height, config) -> Bitmap.createBitmap(width, height, config);

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap original = resource.get();
        // Sizes of zero or less stand for the bitmap's own here, while Glide throws for them
        // unless the size is Target.SIZE_ORIGINAL.
        int width = outWidth > 0 ? outWidth : original.getWidth();
        int height = outHeight > 0 ? outHeight : original.getHeight();
        Bitmap transformed = transform(NEW_BITMAPS, original, width, height);
        return transformed == original ? resource : new SimpleResource<>(transformed);
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
