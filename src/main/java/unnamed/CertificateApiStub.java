/*
 * Binder entry point for the IGoogleCertificatesApi descriptor: asInterface maps a binder to the
 * in-process implementation when one exists, or to a CertificateApiProxy otherwise.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

/** Binder stub for IGoogleCertificatesApi. */
public abstract class CertificateApiStub extends zzb implements AuthServiceInterface {
  public static AuthServiceInterface asInterface(IBinder binder) {
    // A null binder yields null rather than a proxy.
    if (binder == null) return null;
    IInterface p = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    return (AuthServiceInterface)((p instanceof AuthServiceInterface) ? p : new CertificateApiProxy(binder));
  }

  
  protected CertificateApiStub() {

    super("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    
  }
}
