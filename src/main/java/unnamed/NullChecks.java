/*
 * Returns its argument unchanged, throwing a NullPointerException without a message when it is
 * null.
 */
package unnamed;

public final class NullChecks {
    public static <T> T checkNotNull(final T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }
}
