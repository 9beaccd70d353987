package com.belrelor.android.app.attendance.secure.ui

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent

/** The app component, in the form the attendance screens reach their injector by. */
internal fun AppComponent.injector(): AppComponent = this

/**
 * Fills the QR code screen from the course component that is open (AttendanceFragment opens it
 * inside a course); with no course open there is nothing to fill it from.
 */
fun AppComponent.inject(fragment: AttendanceQrCodeFragment) {
    getComponent(CourseComponent::class.java)?.inject(fragment)
}
