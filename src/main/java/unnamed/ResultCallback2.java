/*
 * Abstract callback around an API call that carries a fixed error code. Subclasses run the call
 * against an ApiConnection and report a Status, an exception or completion.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ResultCallback2 {
    public final int errorCode;

    public ResultCallback2(int errorCode) {
        this.errorCode = errorCode;
    }

    public abstract void run(ApiConnection connection) throws DeadObjectException;

    public abstract void setFailure(Exception exception);

    public abstract void setResult(Status status);

    static Status fromRemoteException(RemoteException remoteException) {
        String simpleName = remoteException.getClass().getSimpleName();
        String message = remoteException.getLocalizedMessage();
        StringBuilder sb = new StringBuilder();
        sb.append(simpleName);
        sb.append(": ");
        sb.append(message);

        // Builds a Status with code 19 and the message "SimpleName: message". For example, a
        // DeadObjectException with no message becomes "DeadObjectException: null".
        return new Status(19, sb.toString());
    }

    public abstract void onComplete(ResultTracker tracker, boolean flag);
}
