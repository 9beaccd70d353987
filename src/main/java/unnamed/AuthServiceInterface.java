/*
 * Declares a binder-backed remote interface with four calls, each able to throw RemoteException;
 * two of them take a zzo request and return a zzq.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

/**
 * Remote service interface.
 */
public interface AuthServiceInterface extends IInterface {

  boolean checkPackageAccess(zzs auth, AuthCallback callback) throws RemoteException;

  zzq getServiceInfo(zzo request) throws RemoteException;

  boolean isReady() throws RemoteException;

  zzq getAccountInfo(zzo request) throws RemoteException;
}
