package unnamed;

/**
 * A key paired with a value.
 */
public interface KeyValue {
    String getKey();

    TypedValue<?> getValue();

    /**
     * Static factory delegating to KeyValueImpl.create.
     */
    static KeyValue of(String key, TypedValue<?> value) {
        return KeyValueImpl.create(key, value);
    }
}
