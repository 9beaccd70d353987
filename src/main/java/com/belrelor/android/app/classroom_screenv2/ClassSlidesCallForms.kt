package com.belrelor.android.app.classroom_screenv2

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.ui.classroom.ExpandableSlidesView
import unnamed.ClassFeatureFactory
import unnamed.ClassPresenter
import unnamed.ClassroomNavigator
import unnamed.LifecycleCallbacks
import unnamed.SessionComponent

// The class screen's graph and slide preview in the call forms the class screen uses. The
// preview's LifecycleCallbacks are its collapse (onCreate) and expand (onPause); it reports an
// expand request as onResume and a collapse request as onDestroy.

/** The class screen hears the preview's requests: expand as onLoadRequested, collapse as onRefreshRequested. */
fun ExpandableSlidesView.setListener(navigator: ClassroomNavigator) = setListener(object : LifecycleCallbacks {
    override fun onCreate() {}
    override fun onResume() = navigator.onLoadRequested()
    override fun onPause() {}
    override fun onDestroy() = navigator.onRefreshRequested()
})

/** Collapses the preview to its placeholder. */
fun ExpandableSlidesView.pauseSlides() = onCreate()

/** Expands the preview to the slides. */
fun ExpandableSlidesView.resumeSlides() = onPause()

/** The open course's component, as the class screen reaches it (the class screen shows inside a course). */
internal fun AppComponent.coreComponent(): SessionComponent = getSessionComponent()

/** The class screen's part of the open course's component, built around the screen's feature factory. */
internal fun SessionComponent.plus(classModule: ClassFeatureFactory): ClassPresenter =
    (this as CourseComponent).provideClassPresenter(classModule)
