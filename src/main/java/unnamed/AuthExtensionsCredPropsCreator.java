package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;
import com.google.android.gms.common.internal.safeparcel.*;

/**
 * Implements a {@link Parcelable} creator that creates {@link AuthenticationExtensionsCredPropsOutputs} instances from a {@link Parcel}.
 *
 * @see AuthenticationExtensionsCredPropsOutputs
 */
public final class AuthExtensionsCredPropsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays false when the parcel carries no field 1.
        boolean value = false;
        // Reads headers until the parcel position reaches end; every header whose field id is not 1
        // is skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthenticationExtensionsCredPropsOutputs(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthenticationExtensionsCredPropsOutputs[i];
    }
}
