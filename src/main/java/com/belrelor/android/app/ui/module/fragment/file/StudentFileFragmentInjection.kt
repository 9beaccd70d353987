package com.belrelor.android.app.ui.module.fragment.file

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent

/**
 * Fills the file screen from the course component that is open (the screen only shows inside a
 * course); with no course open there is nothing to fill it from and it stays as it is.
 */
fun AppComponent.inject(fragment: StudentFileFragmentV2) {
    getComponent(CourseComponent::class.java)?.injectStudentFileFragment(fragment)
}
