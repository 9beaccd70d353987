/*
 * Presents a Bitmap resource as a BitmapDrawable resource. Size, recycling and initialization are
 * passed to the wrapped bitmap resource, and each get() wraps its bitmap in a new BitmapDrawable
 * bound to the given Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A resource wrapping an {@link BitmapDrawable}.
 *
 */
public final class BitmapDrawableResource implements Resource2<BitmapDrawable>, InitializableResource {
    private final Resources resources;
    private final Resource2<Bitmap> bitmapResource;

    private BitmapDrawableResource(Resources resources, Resource2<Bitmap> bitmapResource) {
        this.resources = NotNullChecks.checkNotNull(resources);
        this.bitmapResource = NotNullChecks.checkNotNull(bitmapResource);
    }

    /**
     * A null bitmap resource yields null instead of a wrapper, so an absent result passes straight
     * through.
     */
    public static Resource2<BitmapDrawable> create(
            Resources resources, Resource2<Bitmap> bitmapResource) {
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
        // Each call makes a new drawable, but all of them share the Bitmap that the wrapped
        // resource returns.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    @Override
    public void initialize() {
        Resource2<Bitmap> initializable = bitmapResource;
        // If the wrapped resource does not implement InitializableResource, nothing happens here.
        if (initializable instanceof InitializableResource) {
            ((InitializableResource) initializable).initialize();
        }
    }
}
