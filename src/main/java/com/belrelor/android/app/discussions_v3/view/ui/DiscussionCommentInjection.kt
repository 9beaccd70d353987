package com.belrelor.android.app.discussions_v3.view.ui

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent
import unnamed.ClientModule
import unnamed.CommentFragmentCallback

/** The open course's component, under the name the comments screen reaches it by. */
internal val AppComponent.sessionObject: CourseComponent
    get() = getComponent(CourseComponent::class.java) ?: error("discussions need an open course")

internal fun CourseComponent.discussionCommentComponent(module: ClientModule): CommentFragmentCallback =
    provideCommentFragmentCallback(module)
