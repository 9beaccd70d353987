/*
 * Generic NT2 subclass created only through of, which always passes false as the second flag;
 * setValue forwards the new value to e.
 */
package unnamed;

public class ValueWrapper<T> extends NT2<T> {
    private ValueWrapper(Object initialValue, boolean throwsNull) {
        super(initialValue, throwsNull);
    }

    public static <T> ValueWrapper<T> of(T initialValue) {
        return new ValueWrapper<>(initialValue, false);
    }

    public void setValue(T value) {
        e(value);
    }
}
