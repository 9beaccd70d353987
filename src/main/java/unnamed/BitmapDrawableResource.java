package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A resource wrapping an {@link BitmapDrawable}.
 *
 */
public final class BitmapDrawableResource implements PooledResource<BitmapDrawable>, InitializableResource {
    private final Resources resources;
    private final PooledResource<Bitmap> bitmapResource;

    private BitmapDrawableResource(Resources resources, PooledResource<Bitmap> bitmapResource) {
        this.resources = NotNullChecks.checkNotNull(resources);
        this.bitmapResource = NotNullChecks.checkNotNull(bitmapResource);
    }

    public static PooledResource<BitmapDrawable> create(
            Resources resources, PooledResource<Bitmap> bitmapResource) {
        // A null bitmap resource gives null instead of a wrapper. A null Resources still reaches
        // the constructor's check.
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, bitmapResource);
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        // Each call builds a new BitmapDrawable around the wrapped bitmap.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        // Size and recycling both come from the wrapped bitmap resource.
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    @Override
    public void initialize() {
        // Forwards initialization only when the wrapped resource supports it; otherwise this does
        // nothing.
        PooledResource<Bitmap> initializable = bitmapResource;
        if (initializable instanceof InitializableResource) {
            ((InitializableResource) initializable).initialize();
        }
    }
}
