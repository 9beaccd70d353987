/*
 * Reads a typed value from camera characteristics for a given key.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public interface CharacteristicAccessor {
    <T> T getCharacteristic(CameraCharacteristics.Key<T> key);
}
