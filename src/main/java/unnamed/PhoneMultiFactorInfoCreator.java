/*
 * Rebuilds a PhoneMultiFactorInfo from a parcel by reading tagged fields until the object's end
 * position, then passing them to the constructor; newArray gives the typed array the Parcelable
 * contract needs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneMultiFactorInfo;

public final class PhoneMultiFactorInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel obj) {
        // Fields absent from the parcel stay null, or zero for the timestamp.
        long enrollmentTimestamp = 0L;
        String uid = null, displayName = null, phoneNumber = null;
        // Returns the end offset of this object's data, which bounds the loop.
        int end = SafeParcelReader.validateObjectHeader(obj);
        while (obj.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(obj);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1 -> uid = SafeParcelReader.createString(obj, header);
                case 2 -> displayName = SafeParcelReader.createString(obj, header);
                case 3 -> enrollmentTimestamp = SafeParcelReader.readLong(obj, header);
                case 4 -> phoneNumber = SafeParcelReader.createString(obj, header);
                // Unknown field ids are skipped, so parcels carrying extra fields still read.
                default -> SafeParcelReader.skipUnknownField(obj, header);
            }
        }
        SafeParcelReader.ensureAtEnd(obj, end);
        return new PhoneMultiFactorInfo(uid, displayName, enrollmentTimestamp, phoneNumber);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PhoneMultiFactorInfo[size];
    }
}
