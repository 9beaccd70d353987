/*
 * Runs one BLE advertisement whose settings and data come from a subclass. Its single
 * AdvertiseCallback, passed to the system when starting, records the outcome in state and forwards
 * it to the manager from setCallback. The manager is read when the result arrives, so with none
 * set the outcome is only stored.
 */
package unnamed;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;

/**
 * One BLE advertisement that a BLE task runs (state 0 idle, 1 advertising). Its start result goes
 * to the manager set as its callback.
 */
public abstract class Advertiser {

    /** What the advertiser is run for: its task. */
    public interface AdvertiserListener {
        int getKind();

        int getCategory();

        boolean isFinished();
    }

    private int state = 0;
    private BluetoothAdvertiserManager callback;

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            // Set before notifying, so onStarted already sees state 1.
            state = 1;
            // Read once into a local, so the null check and the call use the same manager even if
            // setCallback runs meanwhile.
            BluetoothAdvertiserManager manager = callback;
            if (manager != null) {
                manager.onStarted(Advertiser.this);
            }
        }

        @Override
        public void onStartFailure(int errorCode) {
            // A failed start reports idle.
            state = 0;
            BluetoothAdvertiserManager manager = callback;
            if (manager != null) {
                manager.onFailed(Advertiser.this, errorCode);
            }
        }
    };

    public abstract AdvertiseSettings getSettings();

    public abstract AdvertiseData getData();

    public AdvertiseCallback getAdvertiseCallback() {
        return advertiseCallback;
    }

    public int getState() {
        return state;
    }

    /**
     * Package-private, so only this package can override what the callback set.
     */
    void setState(int state) {
        this.state = state;
    }

    public void setCallback(BluetoothAdvertiserManager callback) {
        this.callback = callback;
    }

    /** The reason for a failed start, from the system's AdvertiseCallback error codes (5: no permission). */
    public static String describeError(int errorCode) {
        // Code 0 is no failure and yields null; an unlisted code falls to the default, so 7 gives
        // "error 7".
        switch (errorCode) {
            case 0:
                return null;
            case AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE:
                return "advertise data too large";
            case AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                return "too many advertisers";
            case AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED:
                return "already started";
            case AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR:
                return "internal error";
            case AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                return "advertising not supported";
            default:
                return "error " + errorCode;
        }
    }
}
