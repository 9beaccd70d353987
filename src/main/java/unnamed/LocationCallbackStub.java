/*
 * Binder-side base for location callbacks. zza decodes incoming transactions on the
 * ILocationCallback descriptor and turns them into calls on the LocationListener methods that
 * subclasses implement. asInterface works the other way for a holder of an IBinder: it returns the
 * local interface when queryLocalInterface yields a LocationListener, and otherwise wraps the
 * binder in a LocationCallbackProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.*;

public abstract class LocationCallbackStub extends zzb implements LocationListener {
    public LocationCallbackStub() {
        super("com.google.android.gms.location.ILocationCallback");
    }

    public static LocationListener asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        if (queryLocalInterface instanceof LocationListener) {
            return (LocationListener) queryLocalInterface;
        }
        return new LocationCallbackProxy(iBinder);
    }

    @Override
    protected final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 carries a LocationResult and code 2 a LocationAvailability, each read from the
        // parcel before dispatch. Code 3 carries no payload and calls onRemoved. Any other code
        // returns false.
        if (i == 1) {
            LocationResult locationResult = (LocationResult) zzc.zza(parcel, LocationResult.CREATOR);
            zzc.zzd(parcel);
            onLocationResult(locationResult);
            return true;
        } else if (i == 2) {
            LocationAvailability locationAvailability = (LocationAvailability) zzc.zza(parcel, LocationAvailability.CREATOR);
            zzc.zzd(parcel);
            onLocationAvailability(locationAvailability);
            return true;
        } else if (i != 3) {
            return false;
        } else {
            onRemoved();
            return true;
        }
    }
}
