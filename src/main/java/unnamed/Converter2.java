package unnamed;

/**
 * Reads a model back from its stored or received form, the reverse of a Serializer. A malformed
 * source throws JsonParseException.
 */
public interface Converter2<S, T> {
    T deserialize(S source);
}
