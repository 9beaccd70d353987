package unnamed;

/**
 * The name some models use for HashCodeHelper's field-by-field hash codes.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int hash(int seed, Object value) {
        return HashCodeHelper.hash(seed, value);
    }

    public static int append(int hash, boolean value) {
        return HashCodeHelper.combineBoolean(hash, value);
    }

    public static int combine(int hash, int value) {
        return HashCodeHelper.combine(hash, value);
    }
}
