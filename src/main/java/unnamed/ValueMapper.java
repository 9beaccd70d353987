package unnamed;

/**
 * Single-method mapping from T to U, usable as a lambda target.
 */
public interface ValueMapper<T, U> {

    /**
     * @param input the value to map
     * @return the result of mapping
     */
    U apply(T input);

}
