package unnamed;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the extra {@link SurfaceConfigCombiner}s a device supports, as reported by
 * {@link ExtraSupportedSurfaceCombinationsQuirk}; empty when the quirk is absent.
 */
public class SurfaceCombinationsProvider {
    private final ExtraSupportedSurfaceCombinationsQuirk quirk;

    /**
     * The quirk is looked up once at construction. A null result means no extra combinations for
     * every camera id.
     */
    public SurfaceCombinationsProvider() {
        ExtraSupportedSurfaceCombinationsQuirk tmp = androidx.camera.camera2.internal.compat.quirk.b.b(
                ExtraSupportedSurfaceCombinationsQuirk.class);
        quirk = tmp;
    }

    public List<SurfaceConfigCombiner> getSupportedCombinations(String cameraId) {
        if (quirk == null) {
            // Without the quirk, every call returns a new empty list rather than a shared one.
            return new ArrayList<>();
        }
        return quirk.e(cameraId);
    }
}
