/*
 * Lists preference entries, each with a snake_case string value; PHONE_NUMBER, EMAIL, VERSION and
 * LOG_OUT have no matching PreferenceRoute object.
 */
package com.belrelor.android.app.preferences.main

enum class PreferenceLink(val value: String) {
    FIRST_NAME("first_name"),
    LAST_NAME("last_name"),
    PHONE_NUMBER("phone_number"),
    EMAIL("email"),
    ORGANIZATION("organization"),
    STUDENT_ID("student_id"),
    PASSWORD("password"),
    TERMS_OF_SERVICE("terms_of_service"),
    ACCESSIBILITY("accessibility"),
    NOTIFICATIONS("notifications"),
    VERSION("version"),
    LOG_OUT("log_out"),
}
