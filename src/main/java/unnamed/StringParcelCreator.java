/*
 * Rebuilds a zzag from a SafeParcel-formatted Parcel, taking its single String from field id 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.common.internal.safeparcel.*;

public final class StringParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    // Reads field headers up to the object's end position and skips unknown ids; if id 1 appears
    // twice, the last value wins, and if it is missing, the string stays null.
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      if (SafeParcelReader.getFieldId(readHeader) != 1) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        str = SafeParcelReader.createString(parcel, readHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new zzag(str);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzag[i];
  }
}
