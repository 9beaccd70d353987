/*
 * Wraps a CameraDevice behind a CaptureDelegate. create builds a controller whose delegate is a
 * CameraSessionCreator for that device, and submit forwards each session configuration to it,
 * letting CameraOperationException propagate to the caller.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

public final class CameraController
{
    private final CaptureDelegate delegate;
    
    private CameraController(final CameraDevice cameraDevice, final Handler handler) {
        this.delegate = new CameraSessionCreator(cameraDevice);
    }
    
    public static CameraController create(final CameraDevice cameraDevice, final Handler handler) {
        return new CameraController(cameraDevice, handler);
    }
    
    public void submit(final SessionConfigWrapper sessionConfigWrapper) throws CameraOperationException {
        this.delegate.submit(sessionConfigWrapper);
    }
    
    /**
     * Seam for the capture implementation; its submit declares CameraOperationException for failed
     * submissions.
     */
    interface CaptureDelegate
    {
        void submit(final SessionConfigWrapper p0) throws CameraOperationException;
    }
}
