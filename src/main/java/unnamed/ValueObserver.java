package unnamed;

/**
 * Told the value a fetch produced.
 */
public interface ValueObserver<T> {
    void onSuccess(T value);
}
