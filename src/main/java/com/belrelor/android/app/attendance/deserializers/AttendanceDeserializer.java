package com.belrelor.android.app.attendance.deserializers;

import com.google.gson.d;
import com.google.gson.e;
import com.belrelor.android.app.attendance.models.Attendance;
import com.belrelor.android.app.attendance.models.AttendanceProfessorDetails;

import java.lang.reflect.Type;

import unnamed.JsonUtils;
import unnamed.lh1;
import unnamed.qh1;
import unnamed.rh1;

public class AttendanceDeserializer implements e<Attendance> {
    @Override
    public Attendance deserialize(lh1 json, Type typeOfT, d context) throws rh1 {
        qh1 attendanceObject = json.m();
        if (attendanceObject == null) {
            throw new rh1("Unable to retrieve attendance object: " + json);
        }

        String id = JsonUtils.getString(attendanceObject, "id", null);
        String title = JsonUtils.getString(attendanceObject, "title", null);
        // A default of -1 marks a missing limit. That value, and any value below 1, is rejected
        // once all fields are read.
        int attemptLimit = JsonUtils.getInt(attendanceObject, "attempt_limit", -1);
        boolean isSecure = JsonUtils.getBoolean(attendanceObject, "is_secure", false);
        String code = JsonUtils.getString(attendanceObject, "code", null);
        String phoneNumber = JsonUtils.getString(attendanceObject, "sms_phone_number", null);
        // Professor details exist only when both code and phone number are present; either one
        // alone gives null.
        AttendanceProfessorDetails professorDetails = (code == null || phoneNumber == null) ? null
                : new AttendanceProfessorDetails(code, phoneNumber);
        int submittedStudents = JsonUtils.getInt(attendanceObject, "submittedStudents", 0);

        // Only id, title and attempt limit are required; every other field falls back to its
        // default.
        if (id == null) {
            throw new rh1("Attendance object missing id: " + json);
        } else if (title == null) {
            throw new rh1("Attendance object missing title: " + json);
        } else if (attemptLimit < 1) {
            throw new rh1("Attendance object has invalid attempt limit: " + json);
        }

        return new Attendance(id, title, attemptLimit, isSecure, professorDetails, submittedStudents);
    }
}
