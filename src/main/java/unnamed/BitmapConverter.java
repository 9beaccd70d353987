/*
 * Turns a camera request carrying a Bitmap into a new request with a Bitmap rebuilt from processor
 * output. The input is wrapped and handed to the processor, and a Bitmap is obtained from the
 * returned frame together with its width and height. The result copies the input's metadata, crop
 * rectangle, rotation, sensor-to-buffer transform and capture result unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.core.p;

import java.util.Objects;
import androidx.camera.core.*;
import androidx.camera.core.imagecapture.*;

public class BitmapConverter implements Mapper<CameraRequest<Bitmap>, CameraRequest<Bitmap>> {

    private final ImageProcessor processor;

    BitmapConverter(ImageProcessor processor){
        this.processor = processor;
    }

    @Override
    public CameraRequest<Bitmap> apply(CameraRequest<Bitmap> input) throws ProcessingException{
        final p image = processor.process(
            new ProcessRequest(
                new RequestWrapper(input),
                1
            ))
            .getImage();

        // A null processor result fails here with NullPointerException, before any Bitmap is made.
        p frame = Objects.requireNonNull(image);
        final Bitmap data = ImageUtil.c(frame.Y0(), frame.getWidth(), frame.getHeight());

        // The request must carry metadata; a null value throws instead of producing a request
        // without it.
        final ImageMetadata metadata = Objects.requireNonNull(input.getMetadata());
        return CameraRequest.of(
            data,
            metadata,
            input.getCropRect(),
            input.getRotationDegrees(),
            input.getSensorToBufferTransform(),
            input.getCameraCaptureResult()
        );
    }
}
