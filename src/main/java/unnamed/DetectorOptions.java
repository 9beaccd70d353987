/*
 * Protobuf-lite message on the bundled barcode runtime: one static default instance is registered
 * when the class loads, builders come from it, and the static setters fill fields while recording
 * presence bits in zzd.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class DetectorOptions extends zzeh<DetectorOptions, FE3> implements zzfn {
    static final DetectorOptions DEFAULT_INSTANCE;
    // The protobuf runtime resolves these fields by name.
    int zzd;
    gE3 zze;
    NA3 zzf;
    private PF3 zzg;

    private DetectorOptions() {
    }

    static {
        DetectorOptions detectorOptions = new DetectorOptions();
        DEFAULT_INSTANCE = detectorOptions;
        zzeh.zzV(DetectorOptions.class, detectorOptions);
    }

    public static FE3 newBuilder() {
        return (FE3) DEFAULT_INSTANCE.zzG();
    }

    static void setConfig(DetectorOptions options, gE3 config) {
        // getClass() throws NullPointerException on a null config before any field changes; bit 1
        // of zzd then marks config as set.
        config.getClass();
        options.zze = config;
        options.zzd |= 1;
    }

    static void setPreferences(DetectorOptions options, NA3 preferences) {
        preferences.getClass();
        options.zzf = preferences;
        // Bit 2 marks preferences as set, so after both setters zzd equals 3.
        options.zzd |= 2;
    }

    @Override
    protected final Object zzg(int i, Object obj, Object obj2) {
        Object[] newMessageInfo;
        // Subtracting 1 maps code 1 to case 0, which reports 1; code 2 and unknown codes give
        // null, 3 builds message info, 4 a new message, 5 a builder and 6 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                newMessageInfo = new Object[]{"", "", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", newMessageInfo);
            case 3:
                return new DetectorOptions();
            case 4:
                return new FE3(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
