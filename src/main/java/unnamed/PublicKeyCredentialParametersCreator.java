/*
 * Rebuilds PublicKeyCredentialParameters from a SafeParcel: field 2 is read as a String and field
 * 3 as a nullable Integer, any other field is skipped, and either value stays null when its field
 * is missing. newArray supplies typed arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.common.internal.safeparcel.*;

public final class PublicKeyCredentialParametersCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String string = null;
    Integer num = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId == 2) string = SafeParcelReader.createString(parcel, header);
      else if (fieldId != 3) SafeParcelReader.skipUnknownField(parcel, header);
      else num = SafeParcelReader.readIntegerObject(parcel, header);
    }
    // Fails if the reader did not land exactly on end, rejecting a field that overran the object.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new PublicKeyCredentialParameters(string, num);
  }

  @Override
  public final Object[] newArray(int n) {
    return new PublicKeyCredentialParameters[n];
  }
}
