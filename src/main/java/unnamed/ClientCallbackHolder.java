/*
 * A zzeb subclass whose only constructor passes BarcodeProtoMessage.zzb to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

/**
 * Builder bound to the default message instance.
 */
public final class ClientCallbackHolder extends zzeb implements zzfn {
    /**
     * Package-private, and the marker argument is never read.
     */
    ClientCallbackHolder(BuilderAccessMarker marker) {
        super(BarcodeProtoMessage.zzb);
    }
}
