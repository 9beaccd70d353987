/*
 * Names each screen the secure attendance presenter can switch between.
 */
package com.belrelor.android.app.attendance.secure.ui;

enum AttendanceScreen {
    ENTER_CODE,
    SERVICE_REQUEST,
    SCANNING,
    RESULT,
    LOADING,
    ERROR
}
