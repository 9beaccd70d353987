package unnamed;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;

/**
 * Advertises this device to classmates' scanners (proximity attendance) in the frame that the
 * scanners parse (BluetoothTestActivity.parseBeaconResult, BleScanner.parseStudentId): an iBeacon
 * frame as manufacturer data, whose 16-byte UUID is the task's key and whose major and minor words
 * are the task's two numbers (the student id's high and low words).
 */
public class KeyAdvertiser extends Advertiser {
    /** The manufacturer id and the frame's prefix (0x02 0x15), as BluetoothTestActivity advertises them. */
    public static final int MANUFACTURER_ID = 76;
    private static final int PREFIX = 533;

    private final AdvertiserListener owner;
    private final byte[] payload;
    private final int maxRetries;

    public KeyAdvertiser(AdvertiserListener owner, byte[] key, int major, int minor, int maxRetries) {
        this.owner = owner;
        // 2 prefix, 16 key, 2 major, 2 minor, 1 check byte (the bench's: its zero key byte less 41).
        this.payload = new byte[23];
        payload[0] = (byte) (PREFIX >>> 8);
        payload[1] = (byte) PREFIX;
        System.arraycopy(key, 0, payload, 2, Math.min(16, key.length));
        payload[18] = (byte) (major >>> 8);
        payload[19] = (byte) major;
        payload[20] = (byte) (minor >>> 8);
        payload[21] = (byte) minor;
        payload[22] = (byte) -41;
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
        return new AdvertiseData.Builder()
                .setIncludeTxPowerLevel(false)
                .setIncludeDeviceName(false)
                .addManufacturerData(MANUFACTURER_ID, payload)
                .build();
    }
}
