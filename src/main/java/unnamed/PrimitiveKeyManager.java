/*
 * Binds a key type URL to a primitive class and key material type, and uses the global key
 * registries both to create new key data and to turn serialized keys into primitives. newKeyData
 * goes from a key template to parsed parameters, a fresh key, a serialized key and then KeyData;
 * getPrimitive goes from serialized bytes to a parsed key and then a primitive. Both paths use the
 * RAW output prefix and need this type URL to be known to the global registries.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public class PrimitiveKeyManager<P> implements PrimitiveProvider<P> {
    final KeyFactory<? extends com.google.crypto.tink.shaded.protobuf.M> keyFactory;
    final KeyData.KeyMaterialType keyMaterialType;
    final String name;
    final Class<P> primitiveClass;

    PrimitiveKeyManager(String typeUrl, Class<P> primitiveClass, KeyData.KeyMaterialType keyMaterialType, KeyFactory<? extends com.google.crypto.tink.shaded.protobuf.M> keyFactory) {
        this.keyFactory = keyFactory;
        this.name = typeUrl;
        this.primitiveClass = primitiveClass;
        this.keyMaterialType = keyMaterialType;
    }

    public static <P> PrimitiveProvider<P> create(String typeUrl, Class<P> primitiveClass, KeyData.KeyMaterialType keyMaterialType, KeyFactory<? extends com.google.crypto.tink.shaded.protobuf.M> keyFactory) {
        return new PrimitiveKeyManager<>(typeUrl, primitiveClass, keyMaterialType, keyFactory);
    }

    @Override
    public final Class<P> getPrimitiveClass() {
        return primitiveClass;
    }

    @Override
    public final KeyData newKeyData(com.google.crypto.tink.shaded.protobuf.g serializedKeyFormat)
            throws GeneralSecurityException {
        // The requested format is wrapped in a template with this manager's type URL and the RAW
        // prefix, so the key created below carries no output prefix.
        KeySerialization serializedProtoKey =
                KeySerialization.create(KeyTemplateBuilder.newBuilder().setTypeUrl(name).setValue(serializedKeyFormat).setOutputPrefixType(OutputPrefixType.RAW).build());
        BooleanProbe key = KeysetRegistry.globalInstance().parseParameters(serializedProtoKey);
        PrimitiveSet primitives =
                KeyCreationRegistry.globalInstance().createKey(key, null);
        KeyInstance keyInstance =
                KeysetRegistry.globalInstance().serializeKey(primitives, KeyInstance.class, Annotations.get());
        // The returned KeyData takes its type URL, value and key material type from the serialized
        // key, not from this manager's own fields.
        return KeyData.Z().t(keyInstance.getTypeUrl()).u(keyInstance.getValue()).s(keyInstance.getKeyMaterialType()).build();
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public P getPrimitive(com.google.crypto.tink.shaded.protobuf.g byteString) throws GeneralSecurityException {
        // The bytes are paired with this manager's type URL and key material type under a RAW
        // prefix with a null id, so callers supply only the key value.
        KeyInstance key =
                KeyInstance.create(name, byteString, keyMaterialType, OutputPrefixType.RAW,
                        null);
        PrimitiveSet primitiveSet =
                KeysetRegistry.globalInstance().parseKey(key, Annotations.get());
        // Any GeneralSecurityException from parsing or from creating the primitive reaches the
        // caller unchanged.
        return PrimitiveCreator.globalInstance().getPrimitive(
                primitiveSet, primitiveClass);
    }
}
