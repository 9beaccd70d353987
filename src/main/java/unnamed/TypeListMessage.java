/*
 * Message on the zzeh base with a name string and a zzeo field initialised from zzeh.zzP. The
 * static block builds one default instance and passes it to zzeh.zzV. zzg answers zzeh's numbered
 * operations: it returns the byte 1, a field table that includes TypeListEntry.class, a new
 * message or TypeListBuilder, or the default instance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class TypeListMessage extends zzeh implements zzfn {

    private int bitField;
    private String name = "";
    private zzeo types = zzeh.zzP();

    static final TypeListMessage DEFAULT_INSTANCE;

    static {
        TypeListMessage instance = new TypeListMessage();
        DEFAULT_INSTANCE = instance;
        zzeh.zzV(TypeListMessage.class, instance);
    }

    private TypeListMessage() {
    }

    @Override
    protected final Object zzg(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectFields = new Object[]{
                        "",
                        "",
                        "",
                        TypeListEntry.class
                };
                String infoString = "";
                return zzeh.zzS(DEFAULT_INSTANCE, infoString, objectFields);
            case 3:
                return new TypeListMessage();
            case 4:
                return new TypeListBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            // Any other operation number, including method 2, returns null.
            default:
                return null;
        }
    }
}
