/*
 * Binder stub for an integrity service callback. The constructor registers the interface
 * descriptor, and each incoming transaction is decoded into one Bundle and routed to a
 * BundleCallback method.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IntegrityCallbackStub extends BinderBase implements BundleCallback {
   public IntegrityCallbackStub() {
      super("com.google.android.play.core.integrity.protocol.IExpressIntegrityServiceCallback");
   }

   // Dispatches an incoming binder call to the matching callback by transaction code.
   @Override
   protected final boolean dispatchCallbackTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes map as 2 to onFailure, 3 to onResult, 4 to onFailureLegacy and 5 to onResultLegacy.
      // Any other code returns false, so the caller can treat it as unhandled.
      if (code != 2) {
         if (code != 3) {
            if (code != 4) {
               if (code != 5) {
                  return false;
               }

               Bundle bundle = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
               // In every branch the data check runs after the Bundle is read and before the
               // callback is called.
               ParcelHelper.enforceNoDataAvail(data);
               this.onResultLegacy(bundle);
            } else {
               Bundle bundle = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
               ParcelHelper.enforceNoDataAvail(data);
               this.onFailureLegacy(bundle);
            }
         } else {
            Bundle bundle = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(data);
            this.onResult(bundle);
         }
      } else {
         Bundle bundle = (Bundle)ParcelHelper.readParcelable(data, Bundle.CREATOR);
         ParcelHelper.enforceNoDataAvail(data);
         this.onFailure(bundle);
      }

      return true;
   }
}
