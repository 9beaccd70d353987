package unnamed;

/**
 * The name the course models use for HashCodeHelper's field-by-field hash codes.
 */
public final class HashHelper {
    private HashHelper() {
    }

    public static int combine(int hash, Object value) {
        return HashCodeHelper.combine(hash, value);
    }

    public static int combineBoolean(int hash, boolean value) {
        return HashCodeHelper.combineBoolean(hash, value);
    }
}
