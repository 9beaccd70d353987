/*
 * Static helpers for media handling: hex encoding, quiet closing, array widening and prefix
 * matching. Nested wrappers pass straight through to MediaMetadataRetriever and android.system.Os
 * calls.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;

class MediaUtils {
    static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);

        for(int i = 0; i < bytes.length; ++i) {
            // %02x gives two lowercase digits per byte and treats negative bytes as unsigned. So
            // {0x0A, -1} becomes "0aff", and an empty array gives "".
            builder.append(String.format("%02x", bytes[i]));
        }

        return builder.toString();
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                // Unchecked exceptions still propagate. Only checked ones, such as IOException,
                // are swallowed.
                throw e;
            } catch (Exception e) {
            }

        }
    }

    static long[] toLongArray(Object value) {
        long[] result;
        if (value instanceof int[]) {
            int[] ints = (int[]) value;
            result = new long[ints.length];

            for(int i = 0; i < ints.length; ++i) {
                result[i] = ints[i];
            }

            return result;
        } else {
            // A long[] comes back as the same array, not a copy. Any other type, including null,
            // yields null. An int[] {1, -2} becomes a new long[] {1, -2}.
            return value instanceof long[] ? (long[]) value : null;
        }
    }

    static boolean startsWith(byte[] bytes, byte[] prefix) {
        if (bytes != null && prefix != null) {
            // Null on either side gives false. An empty prefix matches any non-null array. For
            // example, {1,2,3} starts with {1,2} but not with {2}.
            if (bytes.length < prefix.length) {
                return false;
            } else {
                for(int i = 0; i < prefix.length; ++i) {
                    if (bytes[i] != prefix[i]) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    static class MetadataRetrieverApi23 {
        static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource source) {
            retriever.setDataSource(source);
        }
    }

    static class OsApi21 {
        static void close(FileDescriptor descriptor) throws ErrnoException {
            Os.close(descriptor);
        }

        static FileDescriptor dup(FileDescriptor descriptor) throws ErrnoException {
            return Os.dup(descriptor);
        }

        static long lseek(FileDescriptor descriptor, long offset, int whence) throws ErrnoException {
            return Os.lseek(descriptor, offset, whence);
        }
    }
}
