/*
 * Attaches the camera2 CaptureFailure behind a CameraX capture failure to its reason, so
 * getCaptureFailure hands back the platform object given to the constructor.
 */
package unnamed;

import android.hardware.camera2.CaptureFailure;

import androidx.camera.core.impl.CameraCaptureFailure;

public final class CaptureFailureReason extends CameraCaptureFailure {

    private final android.hardware.camera2.CaptureFailure captureFailure;

    public CaptureFailureReason(
            Reason reason,
            android.hardware.camera2.CaptureFailure captureFailure) {
        super(reason);
        this.captureFailure = captureFailure;
    }

    @Override
    public Object getCaptureFailure() {
        return captureFailure;
    }
}
