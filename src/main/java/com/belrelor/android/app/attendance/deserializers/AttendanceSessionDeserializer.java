/*
 * A Gson deserializer that builds an AttendanceSession from a JSON object. It fills optional
 * fields with fallbacks and rejects input that has no id or a negative attempt limit.
 */
package com.belrelor.android.app.attendance.deserializers;

import com.belrelor.android.app.attendance.models.AttendanceSession;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class AttendanceSessionDeserializer implements JsonDeserializer<AttendanceSession> {

    @Override
    public AttendanceSession deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject attendance = json.getAsJsonObject();
        if (attendance == null) {
            throw new JsonParseException("Unable to retrieve attendance object: " + json);
        }

        // id is read with a null fallback so that its absence can be caught below; title,
        // attempt_limit and is_secure fall back to "Attendance", 0 and false. Example: {"id":"7"}
        // yields ("7", "Attendance", 0, false), while {"id":"7","attempt_limit":-1} throws.
        String id = JsonAccessors.getString(attendance, "id", null);
        String title = JsonAccessors.getString(attendance, "title", "Attendance");
        int attemptLimit = JsonAccessors.getInt(attendance, "attempt_limit", 0);
        boolean isSecure = JsonAccessors.getBoolean(attendance, "is_secure", false);

        if (id == null) {
            throw new JsonParseException("missing property 'id': " + json);
        }

        if (attemptLimit < 0) {
            throw new JsonParseException("'attempt_limit' property must be >= 0: " + json);
        }

        return new AttendanceSession(id, title, attemptLimit, isSecure);
    }
}
