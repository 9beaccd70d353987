package com.belrelor.android.app.download

import com.belrelor.android.app.AppComponent
import unnamed.CourseLobbyState

/**
 * The course lobby's download state, made by its factory, which the app's graph hands out while a
 * student is signed in (downloads start from the course lobby).
 */
internal fun AppComponent.courseLobbyComponent(): CourseLobbyState =
    checkNotNull(getComponent(CourseLobbyState.Factory::class.java)) { "No course lobby component: not signed in" }.create()
