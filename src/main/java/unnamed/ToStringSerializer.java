/*
 * Jackson serializer that writes any value as a JSON string holding its toString() result, with
 * type information placed around that string when a TypeSerializer is involved.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;

import java.io.IOException;
import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.jsontype.*;

/**
 * Generic handler for types that should be serialized by simple call
 * to {@code toString()} method.
 */
public class ToStringSerializer<T> extends ScalarSerializer<T>
{
    public ToStringSerializer(Class<?> cls) {
        super(cls, false);
    }

    @Override
    public void serialize(T value, JsonGenerator gen0, SerializerProvider provider)
        throws IOException
    {
        gen0.writeString(value.toString());
    }

    @Override
    public void serializeWithType(T value, JsonGenerator gen, SerializerProvider provider,
                                  TypeSerializer typeSer)
        throws IOException
    {
        // Declaring the value as VALUE_STRING lets the type serializer pick a type-id wrapper that
        // fits a scalar; the prefix goes before the value and the suffix closes it after.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(gen,
                typeSer.typeId(value, JsonToken.VALUE_STRING));
        serialize(value, gen, provider);
        typeSer.writeTypeSuffix(gen, typeIdDef);
    }
}
