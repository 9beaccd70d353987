/*
 * Jackson serializer that writes a Class value as a JSON string holding the class name.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import com.fasterxml.jackson.databind.*;

public class ClassSerializer
    extends com.fasterxml.jackson.databind.ser.std.StdScalarSerializer<Class<?>>
{
    public ClassSerializer() { super(Class.class, false); }

    @Override
    public void serialize(Class<?> value, JsonGenerator g, SerializerProvider provider)
        throws IOException
    {
        // getName gives binary names, so Map.Entry is written as java.util.Map$Entry.
        g.writeString(value.getName());
    }
}
