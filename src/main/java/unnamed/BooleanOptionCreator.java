/*
 * Rebuilds a zzu from a SafeParcel by reading field 1 as a boolean and skipping every other field;
 * if field 1 is absent the value stays false. newArray supplies typed arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.common.internal.safeparcel.*;

public final class BooleanOptionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      boolean value = false;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         if (SafeParcelReader.getFieldId(header) != 1) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            // If field 1 appears twice, the later value wins.
            value = SafeParcelReader.readBoolean(parcel, header);
         }
      }

      // Fails if the reader did not stop exactly at end, so a field that overran the object's
      // declared length is not silently accepted.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzu(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzu[size];
   }
}
