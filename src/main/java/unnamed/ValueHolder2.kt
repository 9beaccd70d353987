package unnamed

/**
 * Read access to a single value of type T.
 */
public interface ValueHolder2<T> {
    public fun getValue(): T
}
