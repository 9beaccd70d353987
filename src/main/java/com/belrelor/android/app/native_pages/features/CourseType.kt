/*
 * Lists three course kinds: normal, lifetime access and direct to student.
 */
package com.belrelor.android.app.native_pages.features

enum class CourseType {
    NORMAL, LIFETIME_ACCESS, DIRECT_TO_STUDENT
}
