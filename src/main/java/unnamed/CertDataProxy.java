/*
 * Client-side binder proxy for the remote certificate-data interface. Each method builds a request
 * parcel through the inherited zza and sends it with zzB under a fixed transaction code. It then
 * reads a single reply value and recycles the reply parcel before returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.dynamic.*;

/**
 * Binder proxy for the certificate data interface.
 */
public final class CertDataProxy extends zza implements CertData {
    CertDataProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final ObjectWrapper getCertificate() throws RemoteException {
        final Parcel obtain = this.zza();
        // Transaction code 1 answers with a strong binder, which is turned back into an
        // ObjectWrapper.
        final Parcel reply = this.zzB(1, obtain);
        final ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
    
    @Override
    public final int getType() throws RemoteException {
        // Transaction code 2 answers with a plain int.
        final Parcel reply = this.zzB(2, this.zza());
        final int type = reply.readInt();
        reply.recycle();
        return type;
    }
}
