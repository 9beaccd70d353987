/*
 * Screen contexts for notification permission requests; the view model's permissionAction emits
 * them.
 */
package com.belrelor.android.app.notification_centre

enum class NotificationPermissionType {
    NOTIFICATION_CENTER, COURSE_LOBBY, STUDENT_COURSE
}
