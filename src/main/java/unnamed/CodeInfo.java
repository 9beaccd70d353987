/*
 * Holds two strings, label and value, both empty at first. The static initializer creates the
 * shared default instance and passes it to zzeh.zzV, and zzg dispatches on its int argument.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class CodeInfo extends zzeh implements zzfn {
    static final CodeInfo DEFAULT_INSTANCE;

    static {
        CodeInfo codeInfo = new CodeInfo();
        DEFAULT_INSTANCE = codeInfo;
        zzeh.zzV(CodeInfo.class, codeInfo);
    }

    private CodeInfo() {
    }

    public static CodeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private byte memoizedIsInitialized = 2;
    private int bitField0;
    private String label = "";
    private String value = "";

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    protected final Object zzg(int i, Object obj, Object obj2) {
        // With i = 1 the stored byte is returned, which is 2 until set; 4 gives a new CodeInfo, 5
        // a CodeInfoBuilder and 6 the default instance; any other i, 2 included, stores 1 if obj
        // is non-null, else 0, and returns null.
        switch (i - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                Object[] objArr = {"", "", ""};
                return zzS(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new CodeInfo();
            case 4:
                return new CodeInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = (byte) (obj == null ? 0 : 1);
                return null;
        }
    }
}
