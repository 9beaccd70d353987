package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;

public final class GoogleThirdPartyPaymentExtensionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = vx2.N(parcel);
        // Stays false if no matching entry is present in the parcel.
        boolean value = false;
        // Reads entries up to the end offset; entries whose w(header) is not 1 go to M, so only
        // that one is read into value.
        while (parcel.dataPosition() < end) {
            int header = vx2.E(parcel);
            if (vx2.w(header) != 1) {
                vx2.M(parcel, header);
            } else {
                value = vx2.x(parcel, header);
            }
        }
        // Called with the end offset once the loop has stopped.
        vx2.v(parcel, end);
        return new GoogleThirdPartyPaymentExtension(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleThirdPartyPaymentExtension[i];
    }
}
