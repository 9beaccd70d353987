/*
 * Binder interface for a trusted web activity service. Callers invoke the declared methods, and
 * the nested stub decodes each incoming transaction by its code, calls the matching method and
 * writes the reply. Bundle arguments and results cross the parcel behind an int flag, 1 for
 * present and 0 for null, which ParcelUtils reads and writes.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface TrustedWebActivityService extends IInterface {
    /**
     * Built by replacing each $ with a dot; enforceInterface checks this name on every user call,
     * so both sides must use the same string.
     */
    String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');

    Bundle getPendingState() throws RemoteException;

    public Bundle launchWithCallback(String str, Bundle bundle, IBinder iBinder) throws RemoteException;

    public Bundle getStatus() throws RemoteException;

    public Bundle sendCommand(Bundle bundle) throws RemoteException;

    int getVersion() throws RemoteException;

    Bundle sendRequest(Bundle bundle) throws RemoteException;

    void postNotification(Bundle bundle) throws RemoteException;

    abstract class TrustedWebActivityServiceStub extends Binder implements TrustedWebActivityService {
        public TrustedWebActivityServiceStub() {
            // Registers this object as the local implementation under DESCRIPTOR, so a query on
            // the binder from the same process can return it directly.
            attachInterface(this, TrustedWebActivityService.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = TrustedWebActivityService.DESCRIPTOR;
            // Only codes in the user call range check the interface token; system codes such as
            // INTERFACE_TRANSACTION skip that check.
            if (i >= IBinder.FIRST_CALL_TRANSACTION && i <= IBinder.LAST_CALL_TRANSACTION) {
                parcel.enforceInterface(str);
            }
            if (i == IBinder.INTERFACE_TRANSACTION) {
                // Answers a descriptor query with the interface name.
                parcel2.writeString(str);
                return true;
            }
            // Codes 2 to 7 and 9 map to methods; any other code goes to Binder.onTransact. For
            // example, code 4 calls getVersion and replies with the no-exception marker followed
            // by the int.
            switch (i) {
                case 2:
                    Bundle sendCommand = sendCommand(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the bundle as a
                    // return value.
                    ParcelUtils.writeParcelable(parcel2, sendCommand, 1);
                    break;
                case 3:
                    postNotification(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                    // postNotification returns nothing, so the reply holds only the no-exception
                    // marker.
                    parcel2.writeNoException();
                    break;
                case 4:
                    int version = getVersion();
                    parcel2.writeNoException();
                    parcel2.writeInt(version);
                    break;
                case 5:
                    Bundle pendingState = getPendingState();
                    parcel2.writeNoException();
                    ParcelUtils.writeParcelable(parcel2, pendingState, 1);
                    break;
                case 6:
                    Bundle sendRequest = sendRequest(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    ParcelUtils.writeParcelable(parcel2, sendRequest, 1);
                    break;
                case 7:
                    Bundle status = getStatus();
                    parcel2.writeNoException();
                    ParcelUtils.writeParcelable(parcel2, status, 1);
                    break;
                case 9:
                    // Arguments are read in order: string, flagged Bundle, then binder; the caller
                    // must write them in that same order.
                    Bundle launchWithCallback = launchWithCallback(parcel.readString(), ParcelUtils.readParcelable(parcel, Bundle.CREATOR), parcel.readStrongBinder());
                    parcel2.writeNoException();
                    ParcelUtils.writeParcelable(parcel2, launchWithCallback, 1);
                    break;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
            return true;
        }
    }

    class ParcelUtils {
        private static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            // A zero flag means the sender wrote null, so nothing more is read for this argument.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T t, int flags) {
            // A non-null value is written as 1 followed by its contents; null is written as 0
            // alone.
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
