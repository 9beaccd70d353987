/*
 * Jackson scalar serializer that ignores the value it is handed. It only calls writeTypeId with
 * the typeId and propertyName fixed at construction.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public class TypedValueSerializer extends ScalarSerializer<Object> {

  protected final String propertyName;
  protected final ValueType typeId;

  public TypedValueSerializer(ValueType typeId, String propertyName) {
    super(Object.class);
    this.typeId = typeId;
    this.propertyName = propertyName;
  }

  @Override
  public void serialize(Object p, JsonGenerator g, SerializationSupport s) throws IOException {
    s.writeTypeId(typeId, propertyName);
  }
}
