/*
 * Decides whether the rotation option can be used for a captured image. The device quirk must
 * allow it, and ImageUtil.h must accept a value read from the image proxy.
 */
package unnamed;

import androidx.camera.core.impl.j;
import androidx.camera.core.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.core.p;

public class ImageCaptureRotationHelper {
    public boolean isRotationSupported(p imageProxy) {
        return isRotationOptionSupported() && ImageUtil.h(imageProxy.m());
    }

    public boolean isRotationOptionSupported() {
        ImageCaptureRotationOptionQuirk quirk = DeviceQuirks.get(ImageCaptureRotationOptionQuirk.class);
        // With no quirk registered for this device, the option counts as supported.
        return quirk == null || quirk.g(j.i);
    }
}
