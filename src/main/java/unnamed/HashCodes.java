package unnamed;

/**
 * Another name for HashCodeHelper's field-by-field hash codes.
 */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(int hash, int value) {
        return HashCodeHelper.combine(hash, value);
    }
}
