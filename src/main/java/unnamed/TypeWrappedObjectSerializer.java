package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

/**
 * Writes every value through valueSerializer, with the stored typeSerializer attached unless the
 * caller passes its own.
 */
public final class TypeWrappedObjectSerializer extends W91<Object>
        implements T30 {
    protected final mj3 typeSerializer;
    protected final W91<Object> valueSerializer;

    public TypeWrappedObjectSerializer(mj3 typeSerializer0, W91<?> valueSerializer0) {
        super();
        this.typeSerializer = typeSerializer0;
        this.valueSerializer = (W91<Object>) valueSerializer0;
    }

    @Override  // T30
    public W91<?> a(PG2 provider, qv property) throws p91 {
        // Only a value serializer that implements T30 is contextualized. When the provider gives
        // back the same instance, this wrapper is reused instead of allocating a new one.
        W91 serializer = this.valueSerializer;
        if (serializer instanceof T30) {
            serializer = provider.X(serializer, property);
        }
        return serializer == this.valueSerializer ? this : new TypeWrappedObjectSerializer(this.typeSerializer, serializer);
    }

    @Override
    public Class<Object> c() {
        return Object.class;
    }

    @Override
    public void f(Object value, JsonGenerator generator, PG2 provider) throws IOException {
        this.valueSerializer.g(value, generator, provider, this.typeSerializer);
    }

    /**
     * The caller's typeSerializer0 replaces the stored one for this call.
     */
    @Override
    public void g(Object value, JsonGenerator generator, PG2 provider, mj3 typeSerializer0) throws IOException {
        this.valueSerializer.g(value, generator, provider, typeSerializer0);
    }
}
