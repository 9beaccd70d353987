package unnamed;

import android.graphics.Bitmap;

/**
 * Wraps the bitmap held by a {@link BitmapHolder} in a resource backed by the pool.
 */
public final class BitmapDecoder implements Ds2<BitmapHolder, Bitmap> {
    private final Jw bitmapPool;

    public BitmapDecoder(Jw bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean a(BitmapHolder source, Options2 options) {
        // Accepts every source, whatever the options.
        return true;
    }

    @Override
    public Resource2<Bitmap> b(
            BitmapHolder source, int width, int height, Options2 options) {
        // Width, height and options are ignored; the holder's bitmap is returned at its own size.
        return BitmapResources.obtain(source.getBitmap(), bitmapPool);
    }
}
