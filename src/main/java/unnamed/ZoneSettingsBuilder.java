/*
 * Builder for ZoneSettings messages on the bundled zzeb builder base, starting from
 * ZoneSettings.defaultInstance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ZoneSettingsBuilder extends zzeb implements zzfn {
    ZoneSettingsBuilder(final BuilderParams params) {
        super(ZoneSettings.defaultInstance);
    }
}
