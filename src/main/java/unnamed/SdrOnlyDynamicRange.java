/*
 * Answers dynamic-range queries with SDR alone. The supported set and the constraint set are the
 * same unmodifiable one-element set, and getProfiles returns null because there are no
 * DynamicRangeProfiles.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.Set;
import androidx.camera.core.*;

/** Implementation of DynamicRangeSupport.Impl that only supports SDR. */
class SdrOnlyDynamicRange implements DynamicRangeSupport.Impl {
    static final DynamicRangeSupport DEFAULT_INSTANCE = new DynamicRangeSupport(new SdrOnlyDynamicRange());
    private static final Set<DynamicRange> SDR_ONLY_SET =
            Collections.singleton(DynamicRange.SDR);

    @Override
    public Set<DynamicRange> getSupportedRanges() {
        return SDR_ONLY_SET;
    }

    @Override
    public DynamicRangeProfiles getProfiles() {
        return null;
    }

    @Override
    public Set<DynamicRange> getConstraints(DynamicRange dynamicRange) {
        // Any argument other than DynamicRange.SDR, null included, fails this check.
        ArgumentChecks.checkArgument(DynamicRange.SDR.equals(dynamicRange),
                "DynamicRange is not supported: " + dynamicRange);
        return SDR_ONLY_SET;
    }
}
