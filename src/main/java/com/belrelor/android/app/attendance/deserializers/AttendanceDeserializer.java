/*
 * Converts one attendance JSON object into an Attendance, rejecting input that lacks an id or a
 * title or whose attempt limit is below one. Optional fields fall back to defaults through
 * JsonAccessors. The professor's code and SMS phone number are grouped into an
 * AttendanceProfessorDetails only when both are present.
 */
package com.belrelor.android.app.attendance.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.belrelor.android.app.attendance.models.Attendance;
import com.belrelor.android.app.attendance.models.AttendanceProfessorDetails;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class AttendanceDeserializer implements JsonDeserializer<Attendance> {
    @Override
    public Attendance deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject attendanceObject = json.getAsJsonObject();
        if (attendanceObject == null) {
            throw new JsonParseException("Unable to retrieve attendance object: " + json);
        }

        String id = JsonAccessors.getString(attendanceObject, "id", null);
        String title = JsonAccessors.getString(attendanceObject, "title", null);
        // The -1 default makes a missing attempt_limit fail the range check below, exactly as an
        // explicit 0 or negative value would.
        int attemptLimit = JsonAccessors.getInt(attendanceObject, "attempt_limit", -1);
        boolean isSecure = JsonAccessors.getBoolean(attendanceObject, "is_secure", false);
        String code = JsonAccessors.getString(attendanceObject, "code", null);
        String phoneNumber = JsonAccessors.getString(attendanceObject, "sms_phone_number", null);
        // If either code or sms_phone_number is missing, no details object is built, so a lone
        // code is discarded rather than kept half-filled.
        AttendanceProfessorDetails professorDetails = (code == null || phoneNumber == null) ? null
                : new AttendanceProfessorDetails(code, phoneNumber);
        // This key is camelCase, unlike the snake_case keys above; a missing value becomes 0.
        int submittedStudents = JsonAccessors.getInt(attendanceObject, "submittedStudents", 0);

        // All values are read first and validated afterwards, in the order id, title, attempt
        // limit, so only the first failing check is reported. For example, JSON with an id, no
        // title and "attempt_limit": 0 reports the missing title.
        if (id == null) {
            throw new JsonParseException("Attendance object missing id: " + json);
        } else if (title == null) {
            throw new JsonParseException("Attendance object missing title: " + json);
        } else if (attemptLimit < 1) {
            throw new JsonParseException("Attendance object has invalid attempt limit: " + json);
        }

        return new Attendance(id, title, attemptLimit, isSecure, professorDetails, submittedStudents);
    }
}
