/*
 * Jackson serializer for java.util.Date. It hands the date's millisecond value to the generator
 * when useTimestamp allows, and otherwise formats the date through serializeAsString. withFormat
 * returns a new instance carrying the given flag and format instead of changing this one, and
 * INSTANCE is the shared no-argument form.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import com.fasterxml.jackson.databind.*;

@StandardImpl
public class DateSerializer extends DateSerializerBase<Date> {
    public static final DateSerializer INSTANCE = new DateSerializer();

    public DateSerializer() {
        this(null, null);
    }

    @Override
    public void serialize(Date date, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        if (useTimestamp(serializerProvider)) {
            jsonGenerator.V2(getTimestamp(date));
        } else {
            serializeAsString(date, jsonGenerator, serializerProvider);
        }
    }

    @Override
    public DateSerializer withFormat(Boolean bool, DateFormat dateFormat) {
        return new DateSerializer(bool, dateFormat);
    }

    /**
     * A null date yields 0, the same value as the epoch itself, instead of throwing.
     */
    protected long getTimestamp(Date date) {
        return date == null ? 0L : date.getTime();
    }

    public DateSerializer(Boolean bool, DateFormat dateFormat) {
        super(Date.class, bool, dateFormat);
    }
}
