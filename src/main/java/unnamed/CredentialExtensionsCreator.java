/*
 * Rebuilds a zzh from a Parcel. Headers are read until the position reaches end: field 1 fills the
 * boolean, field 2 fills the byte array, and any other id goes to SafeParcelReader.M. Fields
 * absent from the parcel leave false and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzh;
import com.google.android.gms.common.internal.safeparcel.*;

/**
 * Implements a {@link Parcelable} creator that creates {@link zzh} instances from a {@link Parcel}.
 *
 * @see zzh
 */
public final class CredentialExtensionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        boolean value = false;
        byte[] bytes = null;
        // When the same field id appears twice, the later read overwrites the earlier one, so the
        // last value wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.E(parcel);
            int fieldId = SafeParcelReader.w(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.M(parcel, header);
                } else {
                    bytes = SafeParcelReader.g(parcel, header);
                }
            } else {
                value = SafeParcelReader.x(parcel, header);
            }
        }
        SafeParcelReader.v(parcel, end);
        return new zzh(value, bytes);
    }

    @Override
    public final Object[] newArray(int i) {
        // Java fills the new array with nulls, sized exactly as requested.
        return new zzh[i];
    }
}
