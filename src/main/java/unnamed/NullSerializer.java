/*
 * Writes every value, with or without type information, through the same single generator call.
 * The value, the provider and the type serializer are all ignored. The private constructor leaves
 * the static instance as the only object.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.jsontype.*;

@StandardImpl
public class NullSerializer extends ScalarSerializer<Object> {

  public final static NullSerializer instance = new NullSerializer();

  private NullSerializer()
  {
    super(Object.class);
  }

  @Override
  public void serialize( Object value, JsonGenerator gen, SerializerProvider provider
  ) throws IOException
  {
    gen.R2();
  }

  @Override
  public void serializeWithType( Object value, JsonGenerator gen, SerializerProvider provider,
    TypeSerializer typeSer  // unused
  ) throws IOException
  {
    gen.R2();
  }

}
