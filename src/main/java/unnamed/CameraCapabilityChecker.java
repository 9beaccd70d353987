package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import androidx.camera.core.*;

/**
 * Utility class to query the CameraManager for camera capabilities.
 */

public final class CameraCapabilityChecker {

    /**
     * Uses a {@link CameraManagerWrapper} to determine if this device is able to support all features outlined
     * in {@link CameraCharacteristics#REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE} for the
     * given cameraId,
     * @param cameraManager to access the current device camera manager service.
     * @param cameraId the id as a string for the camera in question for inspection.
     * @return true if backwards compatible, otherwise false.
     */
    public static boolean isBackwardCompatible(
            CameraManagerWrapper cameraManager,
            String cameraId
    ) throws InitializationException {
        // Under Robolectric the camera query is skipped and the camera is reported as backward
        // compatible.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        try {
            int[] capabilities = cameraManager.getCharacteristics(cameraId)
                    .get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);

            // Characteristics may have no capability list; that case counts as not backward
            // compatible.
            if (capabilities != null) {
                for (int capability : capabilities) {
                    if (capability == CameraCharacteristics
                            .REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                        return true;
                    }
                }
            }
            return false;
        } catch (CameraAccessError e) {
            // Camera access failures are rethrown as InitializationException with a described
            // message, so callers handle a single exception type.
            throw new InitializationException(ErrorMessages.describe(e));
        }
    }
}
