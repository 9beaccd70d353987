package unnamed;

/**
 * Builds hash codes field by field: each step multiplies the running hash by 31 and adds the
 * field's hash.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int hash(int seed, Object value) {
        return 31 * seed + (value == null ? 0 : value.hashCode());
    }

    public static int append(int hash, boolean value) {
        return 31 * hash + (value ? 1 : 0);
    }

    public static int combine(int hash, int value) {
        return 31 * hash + value;
    }
}
