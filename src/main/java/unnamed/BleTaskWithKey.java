/*
 * BLE task of type 3 with category 1, kind 2 and no retries. Its Advertiser is a KeyAdvertiser
 * built from a 16-byte key, a start index and a length.
 */
package unnamed;

import androidx.work.WorkManager;

import com.belrelor.android.app.attendance.secure.ble.BleService;

public class BleTaskWithKey extends BleTask {
    private byte[] key;
    private int length;
    private int startIndex;

    @Override
    public Advertiser createResult(BleService bleService) {
        return new KeyAdvertiser(this, this.key, this.startIndex, this.length, getMaxRetries());
    }

    @Override
    public int getType() {
        return 3;
    }

    private void setKeyData(byte[] key, int startIndex, int length) {
        // A key that is null or not exactly 16 bytes is replaced by a new 16-byte array; a valid
        // key is kept by reference.
        byte[] localKey = (key == null || 16 != key.length) ? new byte[16] : key;
        this.key = localKey;
        this.startIndex = startIndex;
        this.length = length;
    }

    public BleTaskWithKey(byte[] key, int startIndex, int length, String label, WorkManager workManager) {
        super(1, 2, 0, label, workManager);
        setKeyData(key, startIndex, length);
    }
}
