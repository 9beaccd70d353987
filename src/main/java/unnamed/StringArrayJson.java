/*
 * Converts a list of strings to JSON text and back through JsonValue. fromJson adds c0() for each
 * element whose y() is non-null. On JsonParseException it logs the input and returns null instead
 * of throwing.
 */
package unnamed;

import com.urbanairship.UALog;
import com.urbanairship.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public final class StringArrayJson {

    public static String toJson(List<String> strings) {
        return JsonValue.u0(strings).toString();
    }

    public static List<String> fromJson(String strings) {
        try {
            List<String> list = new ArrayList<>();
            for (JsonValue value : JsonValue.d0(strings).a0()) {
                if (value.y() != null) {
                    list.add(value.c0());
                }
            }
            return list;
        } catch (JsonParseException e) {
            UALog.e(e, "Unable to parse string array from string: " + strings);
            return null;
        }
    }
}
