package unnamed;

/**
 * Folds one field's hash into a running hash code; a null field adds zero.
 */
public final class Hashes {
    private Hashes() {
    }

    public static int combine(int hash, Object value) {
        return hash * 31 + (value == null ? 0 : value.hashCode());
    }
}
