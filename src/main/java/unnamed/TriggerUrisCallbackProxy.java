/*
 * Sends a list across a binder to the remote ITriggerUrisCallback interface named in the
 * constructor. sendTriggerUris writes the list as a typed list into the parcel from zza, then
 * passes that parcel with the value 2 to zzd.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbm;

import java.util.List;
import com.google.android.gms.auth.*;
import com.google.android.gms.internal.auth.*;

public final class TriggerUrisCallbackProxy extends zzbm implements TriggerUrisReceiver {
    TriggerUrisCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.ITriggerUrisCallback");
    }

    @Override
    public final void sendTriggerUris(List list) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeTypedList(list);
        zzd(2, parcel);
    }
}
