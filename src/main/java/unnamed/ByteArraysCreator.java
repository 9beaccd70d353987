/*
 * Rebuilds a zzai object from a SafeParcelable-format Parcel. It reads the object header to find
 * the end offset, then scans fields until that offset. It keeps field 1 as a byte[][], skips every
 * other field, and closes the header read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzai;
import com.google.android.gms.common.internal.safeparcel.*;

public final class ByteArraysCreator implements android.os.Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        byte[][] arr = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown field ids are skipped, so parcels that carry extra fields still read. If
            // field 1 never appears, arr stays null and zzai is built with null.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                arr = SafeParcelReader.readByteArrayArray(parcel, header);
            }
        }

        // Runs only after the loop, so the parcel position left by the field reads is checked
        // against the end offset.
        SafeParcelReader.finishObjectHeader(parcel, end);

        return new zzai(arr);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzai[size];
    }
}
