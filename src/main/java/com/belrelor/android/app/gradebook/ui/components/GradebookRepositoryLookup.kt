package com.belrelor.android.app.gradebook.ui.components

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent
import unnamed.GradebookRepository

/**
 * The gradebook repository factory of the open course, in the call form the grade detail dialog
 * uses (the dialog only shows inside a course).
 */
fun AppComponent.gradebookRepositoryFactory(): GradebookRepository.Factory =
    checkNotNull(getComponent(CourseComponent::class.java)) { "no course is open" }
        .getGradebookRepositoryProvider()
