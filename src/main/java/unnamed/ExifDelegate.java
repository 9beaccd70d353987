/*
 * Forwards Exif population, the tag bundle and the timestamp to the wrapped CaptureMetadata, but
 * does not take rotation from it.
 */
package unnamed;

import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.*;

/**
 * Exposes a {@link CaptureMetadata} as {@link CameraSettings}.
 */
public final class ExifDelegate implements CameraSettings {
    private final CaptureMetadata delegate;

    public ExifDelegate(CaptureMetadata delegate) {
        this.delegate = delegate;
    }

    @Override
    public void populateExifData(ExifData.b builder) {
        delegate.applyTo(builder);
    }

    @Override
    public TagBundle getTagBundle() {
        return delegate.getTagBundle();
    }

    @Override
    public long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public int getRotationDegrees() {
        // Reports 0 degrees regardless of the delegate; getDelegate gives callers direct access to
        // the underlying metadata.
        return 0;
    }

    public CaptureMetadata getDelegate() {
        return delegate;
    }
}
