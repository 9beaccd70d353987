/*
 * Converts UUIDs to and from 16-byte big-endian arrays, renders bytes as hex, splits a numeric id
 * string into words, and derives a UUID from the MD5 hex digest of a string. uuidFromMd5 relies on
 * md5Hex, which returns an empty string when hashing fails.
 */
package unnamed;

import com.belrelor.android.app.logging.LogDispatcher;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class UuidUtils {

    private static final String TAG = "ik3";

    public static byte[] toBytes(UUID uuid) {
        // Writes the most significant long first. ByteBuffer is big-endian by default, so byte 0
        // holds the UUID's top byte.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    public static UUID fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Java evaluates arguments left to right, so the first eight bytes become the high half.
        // Fewer than 16 bytes throws BufferUnderflowException, and any extra bytes are ignored.
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] bytes) {
        char[] chars = new char[2 * bytes.length];

        for (int ii = 0; ii < bytes.length; ++ii) {
            int bb = bytes[ii];
            // Writes the upper nibble first, using uppercase digits: byte -1 (0xFF) gives "FF" and
            // byte 10 gives "0A". Masking with 0xff before the shift keeps the sign bits out.
            chars[2 * ii] = HEX_DIGITS[(bb & 0xff) >>> 4];
            chars[2 * ii + 1] = HEX_DIGITS[bb & 0xf];
        }
        return new String(chars);
    }

    // Get High Word
    public static int parseHighWord( String userId ) {
        // Shifts the parsed long right by 16, keeping the sign, then truncates to int, so "65537"
        // gives 1. Non-numeric input throws NumberFormatException.
        return (int) (Long.parseLong(userId) >> 16);
    }

    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes(Charset.forName("UTF-8")));
            byte[] digest = md.digest();
            StringBuilder ret = new StringBuilder();
            for( byte b : digest ) {
                String h = Integer.toHexString( b & 0xFF );
                // Single-digit values get a leading zero, so byte 0x0A becomes "0a". The 16 digest
                // bytes thus give 32 lowercase hex characters.
                if( h.length() == 0 ) {
                    ret.append("00");
                }
                else if( h.length() == 1 ) {
                    ret.append("0");
                    ret.append(h);
                }
                else {
                    ret.append(h);
                }
            }
            return ret.toString();

        } catch(NoSuchAlgorithmException | UnsupportedCharsetException e) {
            LogDispatcher.warn(TAG, "md5 : Failed to hash " + message, e);
            // On failure, logs the input and returns an empty string instead of throwing.
            return "";
        }
    }

    // Get Low Word
    public static int parseLowWord( String userId ) {
        // Keeps only the low 16 bits of the parsed value, so "65537" gives 1 and negative inputs
        // still give 0 to 65535.
        return (int) (Long.parseLong(userId) & 0xFFFF);
    }

    // Get UUID created from Md5 hex
    public static UUID uuidFromMd5( String id ) {
        String md5Hex = UuidUtils.md5Hex(id);
        // Takes the first 16 hex characters and uppercases them. An empty md5Hex result makes
        // substring throw StringIndexOutOfBoundsException.
        String uuidStr = md5Hex.substring(0, 16).toUpperCase(Locale.CANADA);
        byte[] md5Bytes = uuidStr.getBytes(Charset.forName("UTF-8"));

        long msb = 0;
        long lsb = 0;

        for( int i = 0; i < 8; ++i ) {
            // Packs the character codes of hex characters 0 to 7 into lsb, with the first
            // character in the highest byte. Characters 8 to 15 go into msb the same way.
            lsb = lsb << 8 | md5Bytes[i] & 0xFF;
        }
        for( int i = 8; i < 16; ++i ) {
            msb = msb << 8 | md5Bytes[i] & 0xFF;
        }
        // The UUID constructor takes the most significant bits first, so lsb, built from
        // characters 0 to 7, becomes the high half and msb the low half.
        return new UUID(lsb, msb);
    }
}
