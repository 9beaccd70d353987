package com.belrelor.android.app.ui.module.fragment

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent

/**
 * Fills a module item fragment from the course component that is open (the fragments only show
 * inside a course); with no course open there is nothing to fill it from and it stays as it is.
 */
fun AppComponent.inject(fragment: StudentUnsupportedModuleFragment) {
    getComponent(CourseComponent::class.java)?.inject(fragment)
}
