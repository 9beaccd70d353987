package unnamed;

import java.util.Objects;

/**
 * Builds hash codes field by field: each step multiplies the running hash by 31 and adds the next
 * field's hash (0 for null), as in {@code HashCodeHelper.combine(HashCodeHelper.combine(23, a), b)}.
 */
public final class HashCodeHelper {
    private HashCodeHelper() {
    }

    public static int combine(int hash, Object value) {
        return 31 * hash + Objects.hashCode(value);
    }

    public static int combineBoolean(int hash, boolean value) {
        return 31 * hash + (value ? 1 : 0);
    }

    public static int hash(int hash, Object value) {
        return combine(hash, value);
    }
}
