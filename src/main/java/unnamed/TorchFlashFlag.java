package unnamed;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.view.internal.compat.quirk.*;

/** Provides the flag for the {@link UseTorchAsFlashQuirk}. */
public class TorchFlashFlag {

    /**
     * Read once at construction, so later changes to the quirks are not seen.
     */
    private final boolean useTorchAsFlash;

    public TorchFlashFlag(androidx.camera.core.impl.Quirks cameraQuirks) {
        useTorchAsFlash = cameraQuirks.contains(UseTorchAsFlashQuirk.class);
    }

    /** Whether the torch should be used as flash. */
    public boolean isUseTorchAsFlash() {
        return useTorchAsFlash;
    }
}
