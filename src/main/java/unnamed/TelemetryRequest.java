/*
 * Remote call that hands the stored TelemetryData to the service obtained from the first argument,
 * then completes the task in the second with a null result; if that call throws RemoteException,
 * setResult is never reached.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryRequest implements Cp2 {
    public final TelemetryData telemetryData;

    public TelemetryRequest(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override // unnamed.Cp2
    public final void accept(Object obj, Object obj2) throws RemoteException {
        int d = tz3.d;
        ((hz3) ((xz3) obj).getService()).g(this.telemetryData);
        ((TaskCompletionSource) obj2).setResult(null);
    }
}
