/*
 * Options message on the zzeh base that holds a kind number, an optional flag, a label and a
 * description. The static block makes one default instance and passes it to zzeh.zzV. zzg is the
 * single dispatch point for zzeh's numbered operations, and returns the cached init flag, a field
 * table, new instances, a BarcodeRequest or the default instance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeDetectorOptions extends zzeh implements zzfn {

    private int bitField;
    private int kind;
    private boolean optionalFlag;
    private String label = "";
    private String description = "";

    static final BarcodeDetectorOptions DEFAULT_INSTANCE;
    /**
     * Starts at 2. zzg's default branch sets it to 0 when arg1 is null and to 1 otherwise, and
     * case 0 reports it.
     */
    private byte memoizedIsInitialized = 2;

    static {
        BarcodeDetectorOptions defaultInstance = new BarcodeDetectorOptions();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(BarcodeDetectorOptions.class, defaultInstance);
    }

    private BarcodeDetectorOptions() {
    }

    public static BarcodeDetectorOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getKind() {
        int number = EnumUtils.forValue(kind);
        // A forValue result of 0 is reported as 1, so a kind that maps to 0 reads back as 1.
        return number == 0 ? 1 : number;
    }

    public final String getDescription() {
        return description;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    protected final Object zzg(int method, Object arg1, Object arg2) {
        // Switches on method - 1, so method 1 hits case 0 and method 2 falls through to default.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] objectFields = new Object[]{
                        "",
                        "",
                        "",
                        FieldInfo.VERIFIER,
                        "",
                        ""
                };
                String infoString = "";
                return zzeh.zzS(DEFAULT_INSTANCE, infoString, objectFields);
            case 3:
                return new BarcodeDetectorOptions();
            case 4:
                return new BarcodeRequest(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = (arg1 == null) ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
