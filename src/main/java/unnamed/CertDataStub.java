/*
 * Receives binder transactions for the ICertData descriptor and dispatches them to the abstract
 * zzd and zzc methods that a subclass implements. asInterface returns the in-process object when
 * the binder has one registered under this descriptor, and otherwise wraps the binder in a
 * CertDataProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzc;
import com.google.android.gms.auth.*;

/** Binder stub for ICertData. */
public abstract class CertDataStub extends zzb implements CertDataApi {
  public CertDataStub() {
    super("com.google.android.gms.common.internal.ICertData");
  }

  public static CertDataApi asInterface(IBinder binder) {
    // queryLocalInterface returns an object only when the binder is implemented in this process
    // under the same descriptor string.
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
    if (iInterface instanceof CertDataApi) {
      return (CertDataApi)iInterface;
    }
    return new CertDataProxy(binder);
  }

  @Override
  protected final boolean zza(int code, Parcel in, Parcel out, int flags) throws RemoteException {
    // Code 1 replies with the wrapper from zzd, and code 2 replies with the int from zzc; any
    // other code returns false, so it is reported as not handled.
    switch (code) {
      case 1:
        ObjectWrapperInterface result = zzd();
        // The no-exception header goes before the payload because the calling side reads that
        // header first with Parcel.readException.
        out.writeNoException();
        zzc.zze(out, result);
        return true;
      case 2:
        int result2 = zzc();
        out.writeNoException();
        out.writeInt(result2);
        return true;
    }
    return false;
  }
}
