/*
 * Holds five strings (name, version, model, manufacturer and brand), all empty at first, plus two
 * InfoRecord fields. The static initializer creates the shared default instance and passes it to
 * zzeh.zzV, and zzg dispatches on its int argument.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ScanDetails extends zzeh implements zzfn {
    static final ScanDetails DEFAULT_INSTANCE;

    static {
        ScanDetails scanDetails = new ScanDetails();
        DEFAULT_INSTANCE = scanDetails;
        zzeh.zzV(ScanDetails.class, scanDetails);
    }

    private ScanDetails() {
    }

    public static ScanDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private int bitField0;
    private String name = "";
    private String version = "";
    private String model = "";
    private String manufacturer = "";
    private String brand = "";
    private InfoRecord deviceInfo;
    private InfoRecord appInfo;

    public final InfoRecord getAppInfo() {
        InfoRecord appInfo = this.appInfo;
        // Returns InfoRecord's default instance rather than null when the field was never set.
        return appInfo == null ? InfoRecord.getDefaultInstance() : appInfo;
    }

    public final InfoRecord getDeviceInfo() {
        InfoRecord deviceInfo = this.deviceInfo;
        return deviceInfo == null ? InfoRecord.getDefaultInstance() : deviceInfo;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getModel() {
        return this.model;
    }

    @Override
    protected final Object zzg(int i, Object obj, Object obj2) {
        // With i = 1 the constant 1 is returned, with no stored byte; 4 gives a new ScanDetails, 5
        // a ScanDetailsBuilder and 6 the default instance; every other i returns null and changes
        // nothing.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", ""};
                return zzS(DEFAULT_INSTANCE,
                        "", objArr);
            case 3:
                return new ScanDetails();
            case 4:
                return new ScanDetailsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getName() {
        return this.name;
    }
}
