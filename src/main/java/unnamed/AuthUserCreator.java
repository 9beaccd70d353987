/*
 * Rebuilds a zzx from a Parcel written in the SafeParcel layout, reading field 1 and field 2 as
 * strings and field 3 as a boolean, and skipping any other field id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.internal.zzx;

public final class AuthUserCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        boolean flag = false;
        String firstValue = null;
        String secondValue = null;
        // Fields may arrive in any order; any field missing from the parcel keeps its default of
        // null or false.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.E(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // An unknown field id is skipped by its header, so the fields after it
                        // still line up.
                        SafeParcelReader.M(parcel, header);
                    } else {
                        flag = SafeParcelReader.x(parcel, header);
                    }
                } else {
                    secondValue = SafeParcelReader.q(parcel, header);
                }
            } else {
                firstValue = SafeParcelReader.q(parcel, header);
            }
        }
        SafeParcelReader.v(parcel, end);
        // Argument order matters: field 1, then field 2, then the field 3 flag.
        return new zzx(firstValue, secondValue, flag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Typed as zzx[] so the array matches the objects createFromParcel returns.
        return new zzx[size];
    }
}
