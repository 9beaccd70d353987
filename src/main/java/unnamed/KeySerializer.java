/*
 * Pairs a serialize operation with the key class it accepts and the serialized class it returns.
 * create wraps a SerializeFunction in an anonymous subclass, whose serialize passes the key and
 * output prefix straight to that function. Both classes are fixed at construction.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeySerializer<KeyT extends PrimitiveSet, SerializationT extends SerializedKey> {
    public interface SerializeFunction<KeyT extends PrimitiveSet, SerializationT extends SerializedKey> {
        SerializationT apply(KeyT key, OutputPrefix outputPrefixType) throws GeneralSecurityException;
    }

    private final Class<KeyT> keyClass;

    private final Class<SerializationT> serializationClass;

    public static <KeyT extends PrimitiveSet, SerializationT extends SerializedKey> KeySerializer<KeyT, SerializationT> create(
            SerializeFunction<KeyT, SerializationT> serializeFn,
            Class<KeyT> keyClass,
            Class<SerializationT> serializationClass) {
        return new KeySerializer<KeyT, SerializationT>(keyClass, serializationClass) {
            @Override
            public SerializationT serialize(KeyT key, OutputPrefix outputPrefixType)
                    throws GeneralSecurityException {
                // Any GeneralSecurityException thrown by the function propagates unchanged.
                return serializeFn.apply(key, outputPrefixType);
            }
        };
    }

    public Class<KeyT> getKeyClass() {
        return keyClass;
    }

    public Class<SerializationT> getSerializationClass() {
        return serializationClass;
    }

    /**
     * The constructor is private, so only classes nested in this one can subclass it; of the shown
     * code, only create builds instances.
     */
    private KeySerializer(Class<KeyT> keyClass, Class<SerializationT> serializationClass) {
        this.keyClass = keyClass;
        this.serializationClass = serializationClass;
    }

    public abstract SerializationT serialize(KeyT key, OutputPrefix outputPrefixType)
            throws GeneralSecurityException;
}
