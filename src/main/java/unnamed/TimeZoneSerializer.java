/*
 * Writes the zone's ID string through the generator; the typed form makes that same write between
 * two TypeSerializer calls.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;

import java.io.IOException;
import java.util.TimeZone;
import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.jsontype.*;

/**
 * Serializes a {@link TimeZone} as its ID string.
 */
public class TimeZoneSerializer extends ScalarSerializerBase<TimeZone>
{
    public TimeZoneSerializer() { super(TimeZone.class); }

    @Override
    public void serialize(TimeZone value, JsonGenerator g, SerializerProvider provider)
            throws IOException
    {
        g.u3(value.getID());
    }

    @Override
    public void serializeWithType(TimeZone value, JsonGenerator g, SerializerProvider provider,
                               TypeSerializer typeSer)
            throws IOException
    {
        // VALUE_STRING records that the value itself is a scalar string. The id returned from the
        // first TypeSerializer call replaces the original and is passed to the closing call after
        // serialize writes the ID.
        WritableTypeId typeIdDef = typeSer.typeId(value, TimeZone.class, JsonToken.VALUE_STRING);
        typeIdDef = typeSer.g(g, typeIdDef);
        serialize(value, g, provider);
        typeSer.h(g, typeIdDef);
    }
}
