/*
 * Thin subclass that passes a camera device and its lock object straight to CameraDeviceWrapper.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

class CameraDeviceHolder extends CameraDeviceWrapper {

    CameraDeviceHolder(CameraDevice device, Object lock) {
        super(device, lock);
    }
}
