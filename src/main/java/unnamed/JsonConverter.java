/*
 * Converts in both directions between strings and the Urban Airship JSON types. Each parse method
 * returns null for null input and also for text that fails to parse, after logging the error
 * together with the input. Each to-string method maps null to null.
 */
package unnamed;

import com.urbanairship.UALog;
import com.urbanairship.json.JsonValue;

public class JsonConverter {

    public com.urbanairship.json.c parseJsonMap(String value) {
        if (value == null) return null;
        try {
            return JsonValue.d0(value).b0();
        } catch (JsonParseException2 e) {
            // The raw input text is included in the log message.
            UALog.e(e, "Unable to parse json value: " + value);
        }
        // Reached only after a parse failure has been logged.
        return null;
    }

    public String toJsonString(com.urbanairship.json.c jsonMap) {
        return jsonMap == null ? null : jsonMap.toJsonValue().toString();
    }

    public com.urbanairship.json.e parseTriggerContext(String value) {
        if (value == null) return null;
        try {
            // Parses the text into a JsonValue first, then passes it to e.d.
            return com.urbanairship.json.e.d(JsonValue.d0(value));
        } catch (JsonParseException2 e) {
            UALog.e(e, "Unable to parse trigger context: " + value);
        }
        return null;
    }

    public String triggerContextToString(com.urbanairship.json.e triggerContext) {
        return triggerContext == null ? null : triggerContext.toJsonValue().toString();
    }

    public JsonValue parseJsonValue(String value) {
        if (value == null) return null;
        try {
            return JsonValue.d0(value);
        } catch (JsonParseException2 e) {
            UALog.e(e, "Unable to parse json value: " + value);
        }
        return null;
    }

    public String jsonValueToString(JsonValue value) {
        return value == null ? null : value.toString();
    }
}
