/*
 * Forwards characteristics queries and camera opening to the inherited manager field. Each checked
 * CameraAccessException is converted through CameraException.wrap, so callers of both methods
 * handle a single exception type.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;

import java.util.concurrent.Executor;

class Camera2Wrapper extends CameraWrapperBase {
    Camera2Wrapper(Context context) {
        super(context);
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraException {
        try {
            return manager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException cameraAccessException) {
            throw CameraException.wrap(cameraAccessException);
        }
    }

    @Override
    public void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback callback) throws CameraException {
        try {
            // Opening is asynchronous: this returns before the device is ready, and the callback
            // later reports state changes on the given executor.
            manager.openCamera(cameraId, executor, callback);
        } catch (CameraAccessException cameraAccessException) {
            throw CameraException.wrap(cameraAccessException);
        }
    }
}
