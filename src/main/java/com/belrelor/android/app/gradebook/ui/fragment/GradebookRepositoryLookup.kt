package com.belrelor.android.app.gradebook.ui.fragment

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent
import unnamed.GradebookRepository

/**
 * The open course's component and its gradebook repository factory, in the call forms the
 * gradebook screen uses (the screen only shows inside a course).
 */
internal fun AppComponent.getSubcomponent(): CourseComponent =
    checkNotNull(getComponent(CourseComponent::class.java)) { "no course is open" }

internal fun CourseComponent.getGradebookRepositoryFactory(): GradebookRepository.Factory =
    getGradebookRepositoryProvider()
