/*
 * Singleton verifier whose zza returns true exactly when ProtoEnumCodes.fromNumber maps the number
 * to a nonzero value.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

final class ProtoEnumVerifier implements zzel
{
    static final zzel INSTANCE;
    
    static {
        INSTANCE = new ProtoEnumVerifier();
    }
    
    private ProtoEnumVerifier() {
    }
    
    @Override
    public final boolean zza(final int number) {
        return ProtoEnumCodes.fromNumber(number) != 0;
    }
}
