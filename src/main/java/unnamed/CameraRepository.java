/*
 * Keeps the cameras a CameraFactory supplies, keyed by camera id in insertion order, and both
 * methods guard the map with one lock object. addCameras fills the map and wraps a
 * CameraInfoException as an InitializationException. getCameras returns a snapshot copy, so
 * callers can iterate it without holding the lock.
 */
package unnamed;

import androidx.camera.core.impl.CameraInternal;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import androidx.camera.core.*;

public final class CameraRepository {

    private final Object lock = new Object();

    private final Map<String, CameraInternal> cameras = new LinkedHashMap<>();

    private final Set<CameraInternal> pendingCameras = new HashSet<>();

    /**
     * Returns the cameras in insertion order.
     */
    public LinkedHashSet<CameraInternal> getCameras() {
        synchronized (lock) {
            return new LinkedHashSet<>(cameras.values());
        }
    }

    /**
     * Adds every camera that the factory provides to this repository.
     */
    public void addCameras(CameraFactory cameraFactory) throws InitializationException {
        synchronized (lock) {
            try {
                for (String cameraId : cameraFactory.getCameraIds()) {
                    LogHelper.debug("CameraRepository", "Added camera: " + cameraId);
                    // A repeated id replaces the earlier camera but keeps that camera's original
                    // position in the LinkedHashMap.
                    cameras.put(cameraId, cameraFactory.getCameraInternal(cameraId));
                }
            } catch (CameraInfoException e) {
                // Cameras put before the failure stay in the map.
                throw new InitializationException(e);
            }
        }
    }
}
