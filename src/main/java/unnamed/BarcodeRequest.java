/*
 * Request type whose constructor ignores its parameters and initializes the zzeb base with
 * BarcodeDetectorOptions.zzb.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeRequest extends zzeb implements zzfn {

    BarcodeRequest(BuilderParams params) {
        super(BarcodeDetectorOptions.zzb);
    }
}
