package com.belrelor.android.app.discussions_v2.view.ui

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent
import unnamed.DiscussionResponseFactory
import unnamed.DiscussionResponseProvider
import unnamed.DiscussionViewListener
import unnamed.DiscussionViewModule

/**
 * The open course's component, under the names the discussion screens reach it by (discussions
 * only show inside a course), and its discussion scopes under `plus`.
 */
internal fun AppComponent.sessionComponent(): CourseComponent =
    getComponent(CourseComponent::class.java) ?: error("discussions need an open course")

internal fun AppComponent.userComponent(): CourseComponent = sessionComponent()

internal fun AppComponent.plus(module: DiscussionViewModule): DiscussionViewListener = sessionComponent().plus(module)

internal fun CourseComponent.plus(module: DiscussionViewModule): DiscussionViewListener = provideDiscussionViewListener(module)

internal fun CourseComponent.plus(module: DiscussionResponseFactory): DiscussionResponseProvider =
    provideDiscussionResponseProvider(module)
