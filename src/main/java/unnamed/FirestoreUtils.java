package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;

import io.grpc.Status;
import io.grpc.k;
import io.grpc.l;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedSet;

/**
 * Helper methods required by the Firestore library.
 */
public class FirestoreUtils {

    private static final Random RANDOM = new SecureRandom();

    /**
     * Continuation that returns a successful task's result or rethrows its error as a
     * {@link FirebaseFirestoreException}.
     */
    private static final Continuation<Void, Void> TASK_RESULT_HANDLER = task -> getTaskResult(task);

    /**
     * On failure, a FirebaseFirestoreException passes through unchanged. Any other exception is
     * wrapped with code UNKNOWN and kept as the cause.
     */
    private static Void getTaskResult(Task<Void> task) throws Exception {
        if (task.isSuccessful()) {
            return task.getResult();
        }

        Exception unwrappedException = unwrapException(task.getException());
        if (unwrappedException instanceof FirebaseFirestoreException) {
            throw unwrappedException;
        } else {
            throw new FirebaseFirestoreException(
                    unwrappedException.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, unwrappedException);
        }
    }

    /**
     * Two exception types are converted through toFirestoreException; anything else is returned
     * unchanged.
     */
    private static Exception unwrapException(Exception rawException) {
        if (rawException instanceof k) {
            return toFirestoreException(((k) rawException).a());
        } else if (rawException instanceof l) {
            return toFirestoreException(((l) rawException).a());
        }
        return rawException;
    }

    /**
     * Posts the exception to the main looper so it is thrown there, outside the caller's stack.
     * This method itself returns normally.
     */
    public static void rethrowOnMainThread(RuntimeException e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            throw e;
        });
    }

    /**
     * Orders strings by their UTF-8 bytes, not by UTF-16 char values. Example: U+FFFD (bytes EF BF
     * BD) sorts before U+1F600 (bytes F0 9F 98 80), while String.compareTo puts the surrogate
     * pair, starting D83D, first.
     */
    public static int compareUtf8Strings(String left, String right) {
        // Find the first differing character in the two strings.
        for (int i = 0; i < left.length() && i < right.length(); ) {
            int leftCodePointValue = left.codePointAt(i);
            int rightCodePointValue = right.codePointAt(i);

            if (leftCodePointValue != rightCodePointValue) {
                if (leftCodePointValue < 128 && rightCodePointValue < 128) {
                    // ASCII has the same representation as UTF-8, so the code points can be
                    // compared directly.
                    return Integer.compare(leftCodePointValue, rightCodePointValue);
                } else {
                    // Compare the UTF-8 byte representations of the differing characters.

                    // Get the final UTF-8 byte representation of the character.
                    com.google.protobuf.ByteString thisCharUtf8Bytes =
                            com.google.protobuf.ByteString.copyFromUtf8(codePointString(left, i));

                    com.google.protobuf.ByteString otherCharUtf8Bytes =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    codePointString(right, i));

                    // Compare the final UTF-8 bytes.
                    int result = FirestoreUtils.compareByteStrings(thisCharUtf8Bytes, otherCharUtf8Bytes);
                    if (result != 0) {
                        return result;
                    }

                    // When both the UTF-8 characters are the same, compare them by their code point
                    // value as we do in the if condition.
                    return Integer.compare(leftCodePointValue, rightCodePointValue);
                }
            }

            // Advances by the left code point's width. Both strings match up to here, so the same
            // index stays in step for the right string.
            int charCount = Character.charCount(leftCodePointValue);
            i += charCount;
        }

        // Use lengths to determine if comparison isn't possible (when one is a prefix of the other).
        return Integer.compare(left.length(), right.length());
    }

    private static String codePointString(String str, int codePointIndex) {
        int charLength = Character.charCount(str.codePointAt(codePointIndex));
        return str.substring(codePointIndex, codePointIndex + charLength);
    }

    /**
     * Lexicographic over unsigned bytes, with the shorter input first when one is a prefix of the
     * other. Example: 0x80 sorts after 0x7F, though as a signed byte it is -128.
     */
    public static int compareByteStrings(com.google.protobuf.ByteString left, com.google.protobuf.ByteString right) {
        int size = Math.min(left.size(), right.size());
        for (int i = 0; i < size; i++) {
            // Make sure the bytes are unsigned
            int thisByte = left.byteAt(i) & 0xff;
            int otherByte = right.byteAt(i) & 0xff;

            if (thisByte < otherByte) {
                return -1;
            } else if (thisByte > otherByte) {
                return 1;
            }
            // Byte values are equal, continue.
        }
        return compareInts(left.size(), right.size());
    }

    public static int compareInts(int left, int right) {
        return left < right ? -1 : left > right ? 1 : 0;
    }

    /**
     * Same ordering as compareByteStrings, for plain arrays.
     */
    public static int compareBytes(byte[] left, byte[] right) {
        int size = Math.min(left.length, right.length);
        for (int i = 0; i < size; i++) {
            // Make sure the bytes are unsigned
            int thisByte = left[i] & 0xff;
            int otherByte = right[i] & 0xff;
            if (thisByte < otherByte) {
                return -1;
            } else if (thisByte > otherByte) {
                return 1;
            }
            // Byte values are equal, continue.
        }
        return compareInts(left.length, right.length);
    }

    /**
     * Returns a single element from this iterator, or {@code null} if the iterator is empty.
     */
    private static <T> T getNextOrNull(Iterator<T> iterator) {
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Utility method that compares two SortedSets element by element and reports which element must
     * be removed from and which must be included to make the first Set equal to the second.
     */
    public static <T extends Comparable<T>> void diffSortedSets(
            SortedSet<T> first, SortedSet<T> second, DiffCallback<T> added, DiffCallback<T> removed) {
        // The first set's comparator drives the walk over both sets, falling back to natural
        // order. Both sets must share that order for equal elements to pair up.
        Comparator<? super T> comparator = first.comparator() != null ? first.comparator() : FirestoreUtils::compareComparables;
        mergeSortedIterators(first.iterator(), second.iterator(), comparator, added, removed);
    }

    /**
     * Walks two sorted iterators together, reporting elements only in the second as added and
     * elements only in the first as removed; elements found in both are skipped.
     */
    private static <T> void mergeSortedIterators(
            Iterator<T> firstIterator,
            Iterator<T> secondIterator,
            Comparator<? super T> comparator,
            DiffCallback<T> added,
            DiffCallback<T> removed) {
        // A null element cannot be told apart from an exhausted iterator, so a null ends that side
        // of the walk.
        T firstElem = getNextOrNull(firstIterator);
        T secondElem = getNextOrNull(secondIterator);

        // Example: first {1,3} and second {2,3} report 1 removed and 2 added, then skip 3.
        while (firstElem != null || secondElem != null) {
            boolean nextCursorIsFromFirst = false;
            boolean nextCursorIsFromSecond = false;
            if (firstElem != null && secondElem != null) {
                int cmp = comparator.compare(firstElem, secondElem);
                if (cmp < 0) {
                    nextCursorIsFromFirst = true;
                } else if (cmp > 0) {
                    nextCursorIsFromSecond = true;
                }
            } else if (firstElem != null) {
                nextCursorIsFromFirst = true;
            } else {
                nextCursorIsFromSecond = true;
            }

            if (nextCursorIsFromSecond) {
                added.accept(secondElem);
                secondElem = getNextOrNull(secondIterator);
            } else if (nextCursorIsFromFirst) {
                removed.accept(firstElem);
                firstElem = getNextOrNull(firstIterator);
            } else {
                firstElem = getNextOrNull(firstIterator);
                secondElem = getNextOrNull(secondIterator);
            }
        }
    }

    /** A {@link Comparator} interface for {@link Comparable} type for natural order only. */
    public static <T extends Comparable<T>> Comparator<T> naturalOrder() {
        return Comparable::compareTo;
    }

    private static <T extends Comparable<T>> int compareComparables(T left, T right) {
        return left.compareTo(right);
    }

    /**
     * false sorts before true.
     */
    public static int compareBooleans(boolean b1, boolean b2) {
        if (b1 == b2) {
            return 0;
        }
        return b1 ? 1 : -1;
    }

    public static int compareDoubles(double double1, double double2) {
        return NumberComparator.compare(double1, double2);
    }

    public static int compareDoubleToLong(double double1, long long2) {
        return NumberComparator.compare(double1, long2);
    }

    public static int compareLongs(long i1, long i2) {
        return NumberComparator.compare(i1, i2);
    }

    public static FirebaseFirestoreException toFirestoreException(Status status) {
        Throwable exception = status.c();
        return new FirebaseFirestoreException(
                exception.getMessage(), FirebaseFirestoreException.Code.fromValue(status.m().value()), exception);
    }

    /**
     * Two lowercase hex digits per byte, high nibble first; byte 0x0A gives "0a". The & 0xF after
     * >>> 4 drops the sign bits a negative byte carries.
     */
    public static String toHexString(com.google.protobuf.ByteString blob) {
        StringBuilder builder = new StringBuilder(blob.size() * 2);
        for (int i = 0; i < blob.size(); ++i) {
            byte b = blob.byteAt(i);
            builder.append(Character.forDigit((b >>> 4) & 0xF, 16));
            builder.append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    /**
     * Count 0 gives an empty builder. Token "?", count 3 and separator "," give "?,?,?".
     */
    public static StringBuilder repeatWithSeparator(
            CharSequence token, int count, CharSequence seperator) {
        StringBuilder combinedStringBuilder = new StringBuilder();
        if (count != 0) {
            combinedStringBuilder.append(token);
            for (int i = 1; i < count; i++) {
                combinedStringBuilder.append(seperator);
                combinedStringBuilder.append(token);
            }
        }
        return combinedStringBuilder;
    }

    /**
     * Returns the map itself if it has at most n entries, else a new map of the first n entries
     * ordered by the given comparator on their values.
     */
    public static <K, V> Map<K, V> topEntries(Map<K, V> map, int n, Comparator<V> comparator) {
        if (map.size() <= n) {
            return map;
        }

        List<Map.Entry<K, V>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, (o1, o2) -> compareEntryValues(comparator, o1, o2));
        // A HashMap does not keep the sorted order, so the comparator only decides which n entries
        // are kept. Ties at the cut-off follow entrySet order, since Collections.sort is stable.
        Map<K, V> res = new HashMap<>();
        for (int i = 0; i < n; i++) {
            res.put(list.get(i).getKey(), list.get(i).getValue());
        }
        return res;
    }

    private static <K, V> int compareEntryValues(
            Comparator<V> comparator, Map.Entry<K, V> e1, Map.Entry<K, V> e2) {
        return comparator.compare(e1.getValue(), e2.getValue());
    }
}
