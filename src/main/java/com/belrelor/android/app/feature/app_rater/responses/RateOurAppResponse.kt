package com.belrelor.android.app.feature.app_rater.responses

/** The student's answer to the lobby's "rate the app?" prompt, with the name the metric reports. */
enum class RateOurAppResponse(val trackingName: String) {
    YES("yes"),
    NO("no"),
}
