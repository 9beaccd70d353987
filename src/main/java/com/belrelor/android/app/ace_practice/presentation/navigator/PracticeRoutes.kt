/*
 * Route names for the practice screens, each paired with its navigation string.
 */
package com.belrelor.android.app.ace_practice.presentation.navigator

enum class PracticeRoutes(val route: String) {
    PRACTICE("practice"),
    REVIEW_COURSE("reviewCourse"),
    REVIEW_CONCEPTS("reviewConcepts")
}
