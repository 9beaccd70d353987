/*
 * Jackson serializer for plain Object values that reports every value as empty. The untyped path
 * passes the value to two generator calls. The typed path writes the type id prefix for an object
 * start and then the matching suffix, with nothing in between.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.jsontype.*;

@StandardImpl
public class ObjectSerializer extends ScalarSerializer<Object> {
    public ObjectSerializer(TypeBase typeBase) {
        super(typeBase);
    }

    protected ObjectSerializer(Class<?> clazz) {
        super(clazz, false);
    }

    @Override
    public boolean isEmpty(SerializerProvider serializerProvider, Object obj) {
        // Every value counts as empty, so inclusion settings that drop empty values leave it out.
        return true;
    }

    @Override
    public void serialize(Object obj, JsonGenerator jsonGenerator,
            SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.s3(obj, 0);
        jsonGenerator.N2();
    }

    @Override
    public void serializeWithType(Object obj, JsonGenerator jsonGenerator,
            SerializerProvider serializerProvider, TypeSerializer typeSerializer)
            throws IOException {
        // writeTypePrefix returns the type id state that writeTypeSuffix needs to close what the
        // prefix opened.
        typeSerializer.writeTypeSuffix(jsonGenerator, typeSerializer.writeTypePrefix(jsonGenerator,
                typeSerializer.typeId(obj, JsonToken.START_OBJECT)));
    }
}
