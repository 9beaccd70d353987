/*
 * Keeps the set of advertisers it has asked the device's LE advertiser to start, and passes start
 * outcomes to one listener. startAdvertiser records an advertiser in that set before the platform
 * start call, and stopAdvertiser makes the platform stop call only for an advertiser still in it.
 * onFailed drops an advertiser from the set before telling the listener, so a later stop skips it.
 * The listener also serves as the Context for the permission check.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Starts and stops the BLE advertisers of the beacon service on the device's Bluetooth adapter, and
 * tells its listener how each start went.
 */
public class BluetoothAdvertiserManager {

    public interface AdvertiserListener {
        void onAdvertiserStarted(Advertiser advertiser);

        void onAdvertiserFailed(Advertiser advertiser, int errorCode);
    }

    private final BluetoothManager manager;
    private final AdvertiserListener listener;
    private final Context context;
    /**
     * Insertion-ordered, so stopAll stops advertisers in the order they were started; starting an
     * equal advertiser twice keeps one entry.
     */
    private final Set<Advertiser> running = new LinkedHashSet<>();

    public BluetoothAdvertiserManager(BluetoothManager manager, AdvertiserListener listener) {
        this.manager = manager;
        this.listener = listener;
        // The listener must also be a Context; any other listener makes this cast throw
        // ClassCastException during construction.
        this.context = (Context) listener;
    }

    /**
     * Null when the manager has no adapter or the adapter gives no LE advertiser, and callers
     * treat null as unable to advertise.
     */
    private BluetoothLeAdvertiser advertiser() {
        BluetoothAdapter adapter = manager.getAdapter();
        return adapter == null ? null : adapter.getBluetoothLeAdvertiser();
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** From Android 12 advertising needs the BLUETOOTH_ADVERTISE permission. */
    public boolean hasPermissions() {
        // The || short-circuits, so on versions below S checkSelfPermission is never called and
        // the result is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean startAdvertiser(Advertiser advertiser) {
        BluetoothLeAdvertiser leAdvertiser = advertiser();
        // Returns false without touching running, so an advertiser that could not be started is
        // never seen by stopAll.
        if (leAdvertiser == null) {
            return false;
        }
        // A true result only means the start was requested.
        running.add(advertiser);
        leAdvertiser.startAdvertising(advertiser.getSettings(), advertiser.getData(), advertiser.getAdvertiseCallback());
        return true;
    }

    public void stopAdvertiser(Advertiser advertiser) {
        BluetoothLeAdvertiser leAdvertiser = advertiser();
        // An advertiser that was never started, or that onFailed already removed, gets no
        // stopAdvertising call, but its state is still set to 0 below.
        if (running.remove(advertiser) && leAdvertiser != null) {
            leAdvertiser.stopAdvertising(advertiser.getAdvertiseCallback());
        }
        advertiser.setState(0);
    }

    public void stopAll() {
        // Iterates an array copy because stopAdvertiser removes from running, and removing while
        // iterating the set itself would throw ConcurrentModificationException.
        for (Advertiser advertiser : running.toArray(new Advertiser[0])) {
            stopAdvertiser(advertiser);
        }
    }

    public void release() {
        stopAll();
    }

    void onStarted(Advertiser advertiser) {
        listener.onAdvertiserStarted(advertiser);
    }

    void onFailed(Advertiser advertiser, int errorCode) {
        // With it gone from running, a later stopAdvertiser or stopAll makes no platform stop call
        // for it.
        running.remove(advertiser);
        listener.onAdvertiserFailed(advertiser, errorCode);
    }
}
