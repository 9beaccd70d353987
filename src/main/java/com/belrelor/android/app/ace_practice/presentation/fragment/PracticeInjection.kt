package com.belrelor.android.app.ace_practice.presentation.fragment

import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import unnamed.AcePracticeComposeFragmentInjector

/** The component of the course that is open, which fills the practice tab (it only shows inside a course). */
internal fun LoggedInComponent?.fragmentComponent(): CourseComponent =
    checkNotNull(this?.getComponent(CourseComponent::class.java)) { "no course is open" }

/** The course's injector of the practice tab. */
internal fun CourseComponent.injector(): AcePracticeComposeFragmentInjector = acePracticeInjectorProvider().create()
