/*
 * Static argument guards that throw when a map entry has a null key or value, when a count is
 * negative, or when remove() follows another remove() with no next() between.
 */
package unnamed;

final class EntryChecks {
    static void checkNotNullEntry(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    /**
     * Returns the value unchanged when it is zero or more, so the call can wrap an argument
     * inline.
     */
    static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        } else {
            return value;
        }
    }

    static void checkCanRemove(boolean canRemove) {
        androidx.core.util.Preconditions.checkState(canRemove, "no calls to next() since the last call to remove()");
    }

}
