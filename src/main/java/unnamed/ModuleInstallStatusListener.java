/*
 * Binder interface for receiving module install status updates; a callback may throw
 * RemoteException across the process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public interface ModuleInstallStatusListener extends IInterface {
    void onStatusUpdate(ModuleInstallStatusUpdate statusUpdate) throws RemoteException;
}
