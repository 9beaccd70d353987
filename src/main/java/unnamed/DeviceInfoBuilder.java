/*
 * Builder for DeviceInfo messages on the bundled zzeb base. Each setter calls zzm, then writes
 * into the message held in zza through DeviceInfo's access methods and returns this for chaining.
 * Usable instances start from DeviceInfo.defaultInstance through the DeviceInfoMarker constructor.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class DeviceInfoBuilder extends zzeb implements zzfn {
    private DeviceInfoBuilder() {
        super(null);
        throw null;
    }

    public final DeviceInfoBuilder mergeDetails(DeviceDetailsBuilder details) {
        this.zzm();
        DeviceInfo.access$2000((DeviceInfo)this.zza, (DeviceDetails) details.zzj());
        return this;
    }

    public final DeviceInfoBuilder setMetadata(zzdf value) {
        this.zzm();
        DeviceInfo.access$2200((DeviceInfo)this.zza, value);
        return this;
    }

    DeviceInfoBuilder(DeviceInfoMarker marker) {
        super(DeviceInfo.defaultInstance);
    }
}
