package com.belrelor.android.app.discussions_v3.view.ui

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course.dagger_component.CourseComponent
import unnamed.ClientModule
import unnamed.CommentFragmentCallback
import unnamed.DiscussionCreator
import unnamed.DiscussionFactory
import unnamed.ResourceProvider

/** The open course's component, under the name the comments screen reaches it by. */
internal val AppComponent.sessionObject: CourseComponent
    get() = getComponent(CourseComponent::class.java) ?: error("discussions need an open course")

internal fun CourseComponent.discussionCommentComponent(module: ClientModule): CommentFragmentCallback =
    provideCommentFragmentCallback(module)

/** The open course's component, under the name the v3 discussion screen reaches it by. */
internal fun AppComponent.courseComponent(): CourseComponent = sessionObject

internal fun CourseComponent.discussionComponent(module: DiscussionFactory): DiscussionCreator = provideDiscussionCreator(module)

/** Sets the v3 discussion screen's fields: its view model's factory from the course, the rest from the app. */
internal fun DiscussionCreator.inject(fragment: DiscussionFragmentV3) {
    val app = THApplication.appComponent as AppComponentImpl
    fragment.userSessionManager = app.sessionManager
    fragment.viewModelFactory = viewModelFactory()
    fragment.resourceProvider = ResourceProvider(app.getContext())
    fragment.crashlytics = app.getCrashlytics()
    fragment.metricManager = app.metricManager
    fragment.richContentRenderer = app.questionContentRenderer
}

/** The discussion's drawing panel (its onKeyboardShown closes it), under the name the v3 screen opens it by. */
typealias DiscussionDrawingFragmentV3 = com.belrelor.android.app.discussions_v2.view.ui.DiscussionDrawingFragment
