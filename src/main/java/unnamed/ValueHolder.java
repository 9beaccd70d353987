/*
 * Abstract holder whose factory wraps any value in a NonNullIdentifier.
 */
package unnamed;

public abstract class ValueHolder {
    public static ValueHolder of(Object value) {
        return new NonNullIdentifier(value);
    }

    public abstract Object getValue();
}
