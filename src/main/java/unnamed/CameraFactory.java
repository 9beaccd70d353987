/*
 * Declares how camera access is created and queried: the nested Provider builds a factory from a
 * context, thread configuration, camera store and a limit value, and that factory then exposes the
 * camera ids, the configuration and a camera instance for each id.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.impl.CameraInternal;

import java.util.Set;
import androidx.camera.core.*;
import androidx.camera.core.impl.*;

public interface CameraFactory {

    interface Provider {

        CameraFactory create (Context context, CameraThreadConfig threadConfig,
                              CameraStore cameraStore, long availableCamerasLimiter) throws InitializationException;
    }

    Object getCameraManager();

    Set<String> getCameraIds();

    CameraConfig getCameraConfig();

    CameraInternal getCameraInternal(
            String cameraId
    ) throws CameraInfoException;
}
