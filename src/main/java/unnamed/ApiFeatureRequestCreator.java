/*
 * Rebuilds an ApiFeatureRequest from a Parcel. It reads the object header to learn where the
 * object ends, then walks field headers up to that position and dispatches on each field id.
 * Fields missing from the parcel keep their defaults of null or false, and unknown ids are
 * skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

public final class ApiFeatureRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end is the parcel position just after this object, so the loop below stops exactly at this
      // object's boundary.
      int end = ParcelReader.beginObjectHeader(parcel);
      ArrayList features = null;
      String stringField4 = null;
      boolean flag = false;
      String stringField3 = null;

      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  if (fieldId != 4) {
                     ParcelReader.skipUnknownField(parcel, header);
                  } else {
                     stringField4 = ParcelReader.readString(parcel, header);
                  }
               } else {
                  stringField3 = ParcelReader.readString(parcel, header);
               }
            } else {
               flag = ParcelReader.readBoolean(parcel, header);
            }
         } else {
            // Field 1 is a typed list whose elements are each decoded with Feature.CREATOR.
            features = ParcelReader.readTypedList(parcel, header, Feature.CREATOR);
         }
      }

      ParcelReader.finishObjectHeader(parcel, end);
      return new ApiFeatureRequest(features, flag, stringField3, stringField4);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ApiFeatureRequest[size];
   }
}
