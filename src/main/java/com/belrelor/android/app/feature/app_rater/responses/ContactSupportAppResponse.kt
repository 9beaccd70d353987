package com.belrelor.android.app.feature.app_rater.responses

/** The student's answer to the lobby's "contact support?" prompt, with the name the metric reports. */
enum class ContactSupportAppResponse(val trackingName: String) {
    YES("yes"),
    NO("no"),
}
