/*
 * Turns a camera request holding JPEG bytes into one holding a Bitmap of only the request's
 * bounding box, decoding just that region instead of the whole image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.IOException;
import java.util.Objects;

final class BitmapRegionTransform implements Mapper<CameraRequest<byte[]>, CameraRequest<Bitmap>> {

    private Bitmap decodeRegion(byte[] jpegBytes, Rect boundingBox) throws ImageProcessingException {
        BitmapRegionDecoder regionDecoder;
        try {
            regionDecoder = BitmapRegionDecoder.newInstance(jpegBytes, 0, jpegBytes.length, false);
        } catch (IOException exception) {
            throw new ImageProcessingException(1, "Failed to decode JPEG.", exception);
        }
        BitmapFactory.Options dummyOptions = new BitmapFactory.Options();
        try {
            // The finally block recycles the decoder whether or not decoding succeeds, so its
            // resources are released on every path once it has been created.
            return regionDecoder.decodeRegion(boundingBox, dummyOptions);
        } finally {
            regionDecoder.recycle();
        }
    }

    @Override
    public CameraRequest<Bitmap> apply(CameraRequest<byte[]> input) throws ImageProcessingException {
        Rect boundingBox = input.b();
        Bitmap box = decodeRegion(input.c(), boundingBox);
        // The bitmap is already cropped, so the new rect starts at the origin: a 100 by 50 box at
        // (20, 30) yields a 100 by 50 bitmap and the rect (0, 0, 100, 50).
        return CameraRequest.j(
                box,
                Objects.requireNonNull(input.d()),
                new Rect(0, 0, box.getWidth(), box.getHeight()),
                input.f(),
                ih3.t(input.g(), boundingBox),
                input.a()
        );
    }
}
