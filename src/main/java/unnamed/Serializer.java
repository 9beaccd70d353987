package unnamed;

/**
 * Turns a model into its stored or sent form (a JSON object, a string...); Converter2 reads it back.
 */
public interface Serializer<T, R> {
    R serialize(T value);
}
