/*
 * Holds a latitude and longitude as doubles in zze and zzf, read through getLatitude and
 * getLongitude, with one shared default instance made at class initialization.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class GeoPoint extends zzeh implements zzfn {
  static final GeoPoint zzb;
  private int zzd;
  private double zze;
  private double zzf;
  private byte zzg = 2;

  private GeoPoint() {
  }

  @Override
  protected final Object zzg(int method, Object o, Object o2) {
    // Codes are shifted down by one: method 1 returns zzg, 4 a new instance and 6 the shared
    // default, while unlisted codes such as 2 set zzg to 0 or 1 depending on whether o is null.
    switch (method - 1) {
      case 0:
        return Byte.valueOf(this.zzg);
      case 2:
        Object[] objArr = {"", "", ""};
        return zzS(zzb, "", objArr);
      case 3:
        return new GeoPoint();
      case 4:
        return new WG3(null);
      case 5:
        return zzb;
      default:
        this.zzg = o == null ? (byte) 0 : (byte) 1;
        return null;
    }
  }

  public static GeoPoint getDefaultInstance() {
    return zzb;
  }

  static {
    GeoPoint geopoint = new GeoPoint();
    zzb = geopoint;
    zzeh.zzV(GeoPoint.class, geopoint);
  }

  public final double getLatitude() {
    return this.zze;
  }

  public final double getLongitude() {
    return this.zzf;
  }

}
