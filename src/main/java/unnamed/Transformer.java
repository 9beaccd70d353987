package unnamed;

/**
 * An interface for a function that can transform LDClientSettings into another type
 * @param <T> - The type for the result of calling transform
 */
public interface Transformer<T> {
    /**
     * Receives the whole settings object; implementations choose what they read.
     */
    T transform(LDClientSettings settings);
}
