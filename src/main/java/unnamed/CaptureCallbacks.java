/*
 * Forwards a lost-buffer notification to a camera capture callback through a static helper,
 * passing the session, request, target surface and frame number unchanged.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public class CaptureCallbacks {

    public static void notifyCaptureBufferLost(
            CameraCaptureSession.CaptureCallback captureCallback,
            CameraCaptureSession session,
            CaptureRequest request,
            Surface target,
            long frameNumber) {
        captureCallback.onCaptureBufferLost(session, request, target, frameNumber);
    }
}
