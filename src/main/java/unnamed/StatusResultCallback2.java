/*
 * Callback stub that passes each Status it receives, unchanged, to the StatusResultHolder supplied
 * at construction, through its setResult.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class StatusResultCallback2 extends StatusCallbackStub {
    final StatusResultHolder resultCallback;

    StatusResultCallback2(StatusResultHolder resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        this.resultCallback.setResult(status);
    }
}
