/*
 * Creates a camera2 capture session on the wrapped CameraDevice from the SessionConfiguration held
 * by the wrapper, and rethrows a CameraAccessException as a CameraOperationException.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

class CameraSessionCreator extends CameraDeviceHolder {

    CameraSessionCreator(CameraDevice aDevice) {
        super(NullChecks.checkNotNull(aDevice), null);
    }

    @Override
    public void createSession(SessionConfigWrapper sessionConfig) throws CameraOperationException {
        // The cast throws ClassCastException if the wrapper holds any other object type.
        SessionConfiguration config = (SessionConfiguration) sessionConfig.getSessionObject();
        NullChecks.checkNotNull(config);
        try {
            cameraDevice.createCaptureSession(config);
        } catch (CameraAccessException e) {
            throw CameraOperationException.wrap(e);
        }
    }
}
