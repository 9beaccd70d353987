package com.belrelor.android.app.download

import com.belrelor.android.app.AppComponent
import unnamed.CourseLobbyState
import unnamed.courseLobbyState

/**
 * The course lobby's download state, which the session's graph hands out while a student is
 * signed in (downloads start from the course lobby).
 */
internal fun AppComponent.courseLobbyComponent(): CourseLobbyState = courseLobbyState()
