/*
 * Rebuilds a ClientIdentity from a safe-parcel encoded Parcel. Field 1 is read as an int and field
 * 2 as a string, any other field id is skipped, and reading stops at the end position given by the
 * object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.*;

public final class ClientIdentityCreator implements Parcelable.Creator
{


  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // Fields absent from the parcel keep these defaults, 0 and null.
    int i = 0;
    int j = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    while (parcel.dataPosition() < j)
    {
      int k = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(k))
      {
        case 1:
          i = SafeParcelReader.readInt(parcel, k);
          break;
        case 2:
          str = SafeParcelReader.createString(parcel, k);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, k);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, j);
    return new ClientIdentity(i, str);
  }

  @Override
  public final Object[] newArray(int i)
  {
    // Typed array so that array reads of this Parcelable yield ClientIdentity elements.
    return new ClientIdentity[i];
  }
}
