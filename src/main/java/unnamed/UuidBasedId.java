/*
 * Builds an uppercase id from ten bytes: the current time's seconds and milliseconds, a
 * process-wide counter and the process id, each written most significant byte first. The
 * constructor fills those slots in order, turns them into text with DeviceUtils.toHexString, keeps
 * the first 20 characters and appends 12 characters of a salt.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

class UuidBasedId {

    /**
     * Computed once when the class loads from a random UUID and the time, so every id in the
     * process ends with the same 12 characters.
     */
    private static final String machineSalt = DeviceUtils.hash(
        UUID.randomUUID().toString() + System.currentTimeMillis()
    );
    private static final AtomicLong sequence = new AtomicLong(0);

    private final String value;

    UuidBasedId() {
        byte[] timestampBytes = new byte[10];
        writeTimestamp(timestampBytes);
        writeSequence(timestampBytes);
        writeProcessId(timestampBytes);

        String timestampId = DeviceUtils.toHexString(timestampBytes);
        value = String.format(
            Locale.US,
            "%s%s%s%s",
            timestampId.substring(0, 12),
            timestampId.substring(12, 16),
            timestampId.subSequence(16, 20),
            machineSalt.substring(0, 12)
        ).toUpperCase(Locale.US);
    }

    private static byte[] toIntBytes(long timestamp) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt((int)timestamp);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    private static byte[] toShortBytes(long timestamp) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putShort((short)timestamp);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    private void writeProcessId(byte[] output) {
        // Only the low 16 bits of the pid are kept, so pid 70000 is stored as 4464.
        short processId = Integer.valueOf(android.os.Process.myPid()).shortValue();
        byte[] processIdBytes = toShortBytes(processId);
        output[8] = processIdBytes[0];
        output[9] = processIdBytes[1];
    }

    private void writeSequence(byte[] output) {
        // The counter is cut to 16 bits, so the stored value repeats every 65536 ids;
        // incrementAndGet gives concurrent constructors distinct counts.
        short value = (short) sequence.incrementAndGet();
        byte[] sequenceBytes = toShortBytes(value);
        output[6] = sequenceBytes[0];
        output[7] = sequenceBytes[1];
    }

    private void writeTimestamp(byte[] output) {
        long currentTime = new Date().getTime();
        // A time of 1234 ms becomes seconds 1 in bytes 00 00 00 01 and milliseconds 234 in bytes
        // 00 EA; the int cast in toIntBytes cuts seconds to 32 bits.
        long secondsPart = currentTime / 1000;
        long millisecondsPart = currentTime % 1000;

        byte[] timestampBytes = toIntBytes(secondsPart);
        output[0] = timestampBytes[0];
        output[1] = timestampBytes[1];
        output[2] = timestampBytes[2];
        output[3] = timestampBytes[3];

        byte[] millisecondBytes = toShortBytes(millisecondsPart);
        output[4] = millisecondBytes[0];
        output[5] = millisecondBytes[1];
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
