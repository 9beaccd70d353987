/*
 * Binder callback that delivers results or failures as Bundles; every call may throw
 * RemoteException, and deprecated legacy variants sit beside the current pair.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    void onFailure(Bundle bundle) throws RemoteException;

    @Deprecated
    void onFailureLegacy(Bundle bundle) throws RemoteException;

    void onResult(Bundle bundle) throws RemoteException;

    @Deprecated
    void onResultLegacy(Bundle bundle) throws RemoteException;
}
