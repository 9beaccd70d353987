/*
 * Pairs a value serializer with a fixed TypeSerializer so that a value is written with type
 * information even when Jackson calls plain serialize. createContextual resolves the value
 * serializer during serializer setup and keeps the same type serializer. serialize delegates to
 * the value serializer's serializeWithType with the stored type serializer. serializeWithType
 * forwards the caller's type serializer instead.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;

import java.io.IOException;

public final class TypeWrappedObjectSerializer extends JsonSerializer<Object>
        implements ContextualSerializer {
    protected final TypeSerializer typeSerializer;
    protected final JsonSerializer<Object> valueSerializer;

    public TypeWrappedObjectSerializer(TypeSerializer typeSerializer0, JsonSerializer<?> valueSerializer0) {
        super();
        this.typeSerializer = typeSerializer0;
        // Unchecked cast: the value serializer must accept any object this wrapper is given, since
        // handledType reports Object.
        this.valueSerializer = (JsonSerializer<Object>) valueSerializer0;
    }

    @Override  // ContextualSerializer
    public JsonSerializer<?> createContextual(SerializerProvider provider, BeanProperty property) throws JsonMappingException {
        // Only a value serializer that implements ContextualSerializer is contextualized. When the provider gives
        // back the same instance, this wrapper is reused instead of allocating a new one.
        JsonSerializer serializer = this.valueSerializer;
        if (serializer instanceof ContextualSerializer) {
            serializer = provider.handleSecondaryContextualization(serializer, property);
        }
        // The type serializer is carried over unchanged; only the value serializer can be replaced
        // by contextualization.
        return serializer == this.valueSerializer ? this : new TypeWrappedObjectSerializer(this.typeSerializer, serializer);
    }

    @Override
    public Class<Object> handledType() {
        return Object.class;
    }

    @Override
    public void serialize(Object value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        // Plain serialize still writes type information, using the stored typeSerializer.
        this.valueSerializer.serializeWithType(value, generator, provider, this.typeSerializer);
    }

    @Override
    public void serializeWithType(Object value, JsonGenerator generator, SerializerProvider provider, TypeSerializer typeSerializer0) throws IOException {
        // Here the stored typeSerializer is ignored in favour of the one Jackson passes, so a type
        // serializer supplied by the caller takes precedence.
        this.valueSerializer.serializeWithType(value, generator, provider, typeSerializer0);
    }
}
