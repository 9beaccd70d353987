/*
 * Binder interface whose single method delivers a DeviceOrientation and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.DeviceOrientation;

public interface OrientationCallback extends IInterface {
    void zzd(DeviceOrientation orientation) throws RemoteException;
}
