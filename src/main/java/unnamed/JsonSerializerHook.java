/*
 * Single-method hook that writes an object through a Jackson JsonGenerator.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

public interface JsonSerializerHook {
    void serialize(Object obj, JsonGenerator jsonGenerator, SerializerLookup serializerProvider,
        TypeInfoWriter typeSerializer) throws Exception;

}
