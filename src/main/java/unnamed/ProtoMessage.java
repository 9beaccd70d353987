/*
 * Holds a message type with two strings, a settings value, four list fields and one more string,
 * and exposes them through getters. A single default instance is built in the static block and
 * registered with zzeh. zzg answers numbered requests: it returns the cached initialization flag,
 * the schema built by zzS, a new instance, a MessageWrapper or the default instance, or it records
 * the flag.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzck;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzco;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

import java.util.List;

public final class ProtoMessage extends zzeh implements zzfn {
    static final ProtoMessage DEFAULT_INSTANCE;
    // The message fields below are resolved by name through the message schema.
    private int zzd;
    private zzck zze;
    /**
     * Starts at 2, a value different from both 0 and 1, which are the only values zzg later stores
     * here.
     */
    private byte memoizedIsInitialized = 2;
    private String zzf = "";
    private String zzg = "";
    private zzeo zzh = zzeh.zzP();
    private zzeo zzi = zzeh.zzP();
    private zzeo zzj = zzeh.zzP();
    private zzeo zzk = zzeh.zzP();
    private String zzl = "";

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final List getListField4() {
        return this.zzk;
    }

    public final List getListField2() {
        return this.zzi;
    }

    public final List getListField1() {
        return this.zzh;
    }

    public final List getListField3() {
        return this.zzj;
    }

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration runs once, when the class loads, so the default instance exists before any
        // caller can reach getDefaultInstance.
        zzeh.zzV(ProtoMessage.class, defaultInstance);
    }

    private ProtoMessage() {
    }

    public final zzck getSettings() {
        zzck settings = this.zze;
        // Never returns null: when zze is unset, callers get the value from zzck.zzb() instead.
        return settings == null ? zzck.zzb() : settings;
    }

    public final String getStringField1() {
        return this.zzf;
    }

    public final String getStringField2() {
        return this.zzg;
    }

    @Override
    protected final Object zzg(int method, Object o, Object o2) {
        // Subtracting one maps method 1 to case 0. Method 2 has no case and falls through to
        // default, as does any other number not listed.
        switch (method - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return zzeh.zzS(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", zzco.class, "", ProtoEntry.class, "", "", zzci.class, ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Stores 1 when o is non-null and 0 when it is null, then returns null.
                this.memoizedIsInitialized = o == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
