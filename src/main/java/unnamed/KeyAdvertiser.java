package unnamed;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.os.ParcelUuid;

import java.util.Arrays;

/**
 * Advertises a slice of a 16-byte key as service data, so that classmates' scanners see this
 * device (proximity attendance).
 */
public class KeyAdvertiser extends Advertiser {
    /** The service the key's bytes are advertised under. */
    public static final ParcelUuid SERVICE = ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb");

    private final AdvertiserListener owner;
    private final byte[] payload;
    private final int maxRetries;

    public KeyAdvertiser(AdvertiserListener owner, byte[] key, int startIndex, int length, int maxRetries) {
        this.owner = owner;
        int from = Math.max(0, Math.min(startIndex, key.length));
        this.payload = Arrays.copyOfRange(key, from, Math.min(key.length, from + Math.max(0, length)));
        this.maxRetries = maxRetries;
    }

    public AdvertiserListener getOwner() {
        return owner;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    @Override
    public AdvertiseSettings getSettings() {
        return new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                .setConnectable(false)
                .build();
    }

    @Override
    public AdvertiseData getData() {
        return new AdvertiseData.Builder().addServiceData(SERVICE, payload).build();
    }
}
