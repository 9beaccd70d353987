/*
 * Lists the sources of a free trial, each carrying a short string in analyticName.
 */
package com.belrelor.android.app.course.subscription

enum class FreeTrialSource(val analyticName: String) {
    COURSE_ENROLLED("enrolled"),
    NAVIGATED_TO_COURSE("navigatedTo"),
}
